/*
 * Forwards each face-panel page selection to the post view's onFacePageChanged with the new page
 * index.
 */
package com.belsatra.weixiao5313.view.customview;

final class PostViewProgressListener implements FacePageListener{

	final PostView postView;
	
	PostViewProgressListener(PostView postView){
		this.postView = postView;
	}
	
	@Override
	public final void onPageSelected(int position) {
		postView.onFacePageChanged(position);
	}

}
