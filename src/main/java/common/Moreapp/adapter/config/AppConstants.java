package common.Moreapp.adapter.config;

/**
 * Names shared across the app.
 */
public class AppConstants {

    /** Folder on external storage that received files go to. */
    public static final String mDirectoryName = "ShareAll";

    /** "/" and the folder; callers add the next "/". */
    public static final String mDirectoryName_SLASH = "/" + mDirectoryName;
}
