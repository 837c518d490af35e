/*
 * Caches news items in t_news_list, grouped by a news_type string, through the shared DbHelper
 * instance. saveNewsList upserts each item by news_id and type and stamps the row with the current
 * time in last_load_time. getNewsList pages back through one type in _id order and reports whether
 * more rows remain. findNews, getLastLoadTime and countNews catch and log exceptions, then return
 * null or 0 instead of throwing.
 */
package com.belsatra.weixiao5313.model.session;

import android.content.ContentValues;
import android.database.Cursor;

import com.belsatra.weixiao5313.controller.utils.LogUtils;
import com.belsatra.weixiao5313.model.jentity.NewsJEntity;
import com.belsatra.weixiao5313.model.jentity.NewsListJEntity;

import java.util.ArrayList;

public final class NewsDao {
	/**
	 * Guards the find-then-write step in saveNews. Because the lock belongs to the instance, it
	 * only serialises saves made through the same NewsDao object.
	 */
	private Object lock = new Object();

	public NewsDao() {
	}

	/**
	 * last_load_time is set to System.currentTimeMillis() on every insert and every update. It
	 * therefore records when the row was last saved, not any value carried by the item.
	 */
	private static ContentValues toContentValues(NewsJEntity news, String newsType) {
		ContentValues values = new ContentValues();

		values.put("updatetime", news.getUpdatetime());
		values.put("title", news.getTitle());
		values.put("smessage", news.getSmessage());
		values.put("stick", news.getStick());
		values.put("pic", news.getPic());
		values.put("digest", news.getDigest());
		values.put("news_id", news.getNewsid());
		values.put("news_type", newsType);
		values.put("last_load_time", System.currentTimeMillis());

		return values;
	}

	/**
	 * Reads only the current row, so the caller must already have placed the cursor on a valid
	 * row.
	 */
	private static NewsJEntity readNews(Cursor c) {
		NewsJEntity news = null;

		news = new NewsJEntity();
		int columnId = c.getColumnIndex("digest");
		news.setDigest(c.getString(columnId));

		columnId = c.getColumnIndex("news_id");
		news.setNewsid(c.getLong(columnId));

		columnId = c.getColumnIndex("pic");
		news.setPic(c.getString(columnId));

		columnId = c.getColumnIndex("smessage");
		news.setSmessage(c.getString(columnId));

		columnId = c.getColumnIndex("stick");
		news.setStick(c.getInt(columnId));

		columnId = c.getColumnIndex("title");
		news.setTitle(c.getString(columnId));

		columnId = c.getColumnIndex("updatetime");
		news.setUpdatetime(c.getLong(columnId));

		return news;
	}

	/**
	 * 根据新闻id和新闻类型查找新闻
	 */
	private static NewsJEntity findNews(long id, String type) {
		NewsJEntity news = null;

		// Only the first matching row is read. If one id and type are stored more than once, the
		// row the database returns first wins.
		String sql = "select *  FROM t_news_list WHERE news_id = " + id + " AND news_type = '" + type + "'";
		Cursor c = null;
		try {
			c = DbHelper.getInstance().query(sql);
			if (c != null && c.moveToFirst()) {
				news = readNews(c);
			}
		} catch (Exception e) {
			LogUtils.log("Exception", e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return news;
	}

	public static long getLastLoadTime(String type) {
		long lastLoadTime = 0;
		// Ordering by _id ASC reads last_load_time from the earliest inserted row of this type. A
		// result of 0 means there are no rows or the query failed.
		String sql = "select last_load_time FROM t_news_list WHERE news_type = '" + type + "' ORDER BY _id ASC";

		Cursor c = null;
		try {
			c = DbHelper.getInstance().query(sql);
			if (c != null && c.moveToFirst()) {
				int columnId = c.getColumnIndex("last_load_time");
				lastLoadTime = c.getLong(columnId);
			}
		} catch (Exception e) {
			LogUtils.log("Exception", e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return lastLoadTime;
	}

	private long saveNews(NewsJEntity news, String type) {
		long value = -1;
		synchronized (lock) {
			try {
				// Inserts when no row has this id and type, and updates otherwise. The result is
				// the insert's return value, the update's return value, or -1 if an exception was
				// logged.
				if (findNews(news.getNewsid(), type) == null) {
					value = DbHelper.getInstance().insert("t_news_list", toContentValues(news, type));
				} else {
					// The update matches on news_id and news_type, so rows stored under other
					// types are left untouched.
					value = DbHelper.getInstance().update("t_news_list", toContentValues(news, type),
							"news_id=" + news.getNewsid() + " AND news_type=?", new String[] { type });
				}
			} catch (Exception e) {
				LogUtils.log("Exception", e.toString());
			}

			return value;
		}
	}

	public void saveNewsList(ArrayList<NewsJEntity> list, String type) {
		// A null list is ignored. Each item takes and releases the lock on its own, so saves from
		// another thread may fall between items.
		if (list == null) {
			return;
		}

		for (NewsJEntity news : list) {
			saveNews(news, type);
		}
	}

	private static ArrayList<NewsJEntity> readNewsList(Cursor c) {
		ArrayList<NewsJEntity> list = new ArrayList<NewsJEntity>();

		if (c == null) {
			return list;
		}
		if (c.moveToFirst()) {
			int columnId_news_id = c.getColumnIndex("news_id");
			int columnId_updatetime = c.getColumnIndex("updatetime");
			int columnId_digest = c.getColumnIndex("digest");
			int columnId_pic = c.getColumnIndex("pic");
			int columnId_smessage = c.getColumnIndex("smessage");
			int columnId_title = c.getColumnIndex("title");
			int columnId_stick = c.getColumnIndex("stick");

			while (!c.isAfterLast()) {
				NewsJEntity e = new NewsJEntity();
				e.setTitle(c.getString(columnId_title));
				e.setStick(c.getInt(columnId_stick));
				e.setSmessage(c.getString(columnId_smessage));
				e.setUpdatetime(c.getLong(columnId_updatetime));
				e.setNewsid(c.getLong(columnId_news_id));
				e.setPic(c.getString(columnId_pic));
				e.setDigest(c.getString(columnId_digest));
				list.add(e);

				c.moveToNext();
			}
		}

		return list;
	}

	private static int countNews(String type) {
		int nCount = 0;
		// Counts by fetching every matching row and reading getCount. Any failure leaves the count
		// at 0.
		String sql = "select *  FROM t_news_list WHERE news_type = '" + type + "'";
		Cursor c = null;
		try {
			c = DbHelper.getInstance().query(sql);
			if (c != null) {
				nCount = c.getCount();
			}
		} catch (Exception e) {
			LogUtils.log("Exception", e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return nCount;
	}

	public static NewsListJEntity getNewsList(int offset, int pageSize, String type) {
		NewsListJEntity response = new NewsListJEntity();
		int nCount = countNews(type);

		// hasNext is true while rows remain past this page. With 25 rows and a pageSize of 10,
		// offset 10 gives 20 < 25, which is true, and offset 20 gives 30 < 25, which is false.
		response.setHasNext(((offset + pageSize) < nCount ? true : false));

		ArrayList<NewsJEntity> list = new ArrayList<NewsJEntity>();

		// SQLite reads "LIMIT offset , pageSize" as: skip offset rows, then return at most
		// pageSize. The rows come in the same _id order that getLastLoadTime uses.
		Cursor c = DbHelper.getInstance().query(
				"SELECT *  FROM t_news_list WHERE news_type = '" + type + "' ORDER BY _id ASC LIMIT " + offset + " , "
						+ pageSize);
		list = readNewsList(c);
		c.close();
		response.setList(list);

		return response;
	}
}
