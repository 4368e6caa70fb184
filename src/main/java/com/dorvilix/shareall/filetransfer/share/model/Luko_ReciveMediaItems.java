package com.dorvilix.shareall.filetransfer.share.model;

/**
 * class which define all keys to access value of any media items.
 */
public class Luko_ReciveMediaItems {

	/**
	 * These are instance fields holding property key names, so callers create an instance to read
	 * a key. For example, mSize gives "_msize".
	 */
	public String mId = "_id"; // key for media Id
	public String mSize = "_msize"; // key for media file Size
	public String mData = "_mdata"; // key for Meida file Data
	public String mTitle = "_mtitle"; // key for name of media file
	public String mBitmap = "_mbitmap"; // key for thumb image of any file.
	public String mTotalSize = "_mtptalsize"; // key for total size of all files which send to other device (receiver side).
	
}
