/*
 * Opens NewsDetailActivity for a tapped news row. The row's id, title, time and update time go
 * along as extras, together with the list's own title.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.model.jentity.NewsJEntity;

final class NewsItemClickListener implements AdapterView.OnItemClickListener {
	/** 外部类 */
	final NewsListActivity activity;

	NewsItemClickListener(final NewsListActivity activity) {
		this.activity = activity;
	}

	/**
	 * 进入消息详情页面
	 */
	@Override
	public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
		final Intent intent = new Intent(activity, NewsDetailActivity.class);
		// The item is looked up by row id rather than position, which works only while the
		// adapter's ids equal indexes into newsList.
		final NewsJEntity item = (NewsJEntity) activity.newsList.get((int) id);
		intent.putExtra("newsId", item.getNewsid());
		intent.putExtra("newstitle", item.getTitle());
		intent.putExtra("newstime", item.getTime());
		intent.putExtra("lastTime", item.getUpdatetime());
		intent.putExtra("title", activity.title);
		activity.startActivity(intent);
	}
}
