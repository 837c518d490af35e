/*
 * Downloads one file from the URL passed in the intent and opens it with an external app. onCreate
 * builds a local file name by inserting fileId before the extension and replacing path separators,
 * then picks an icon from the extension. It also checks whether that file already exists to choose
 * the button label. FileDownloadRunnable calls downloadFile on a worker thread, which writes the
 * file and posts progress codes to FileDownloadHandler through postState. totalLength and
 * downloadedBytes are fields of this activity, so the handler can read the progress from it.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.FileUtils;
import com.belsatra.weixiao5313.controller.utils.LogUtils;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloadActivity extends BaseActivity {

	private TextView titleTip;
	private ImageView iconView;
	private TextView nameView;
	TextView downloadAgainView;

	ProgressBar progressBar;
	Button openButton;

	String fileUrl;
	String fileName;
	String localPath;

	/**
	 * Set per download from the response content length and written on the worker thread, together
	 * with the running byte count below.
	 */
	int totalLength;
	int downloadedBytes;

	/**
	 * Replaced in onCreate by the "fileId" extra, which is null when absent; string concatenation
	 * then inserts the text "null".
	 */
	public String fileId = "";

	boolean downloaded; // 是否本地已下载

	/**
	 * Reflects only the downloaded flag, so it must be called again after that flag changes.
	 */
	final void updateButtons() {
		if (downloaded) {
			openButton.setText(R.string.btn_download_open);
			downloadAgainView.setVisibility(View.VISIBLE);
		} else {
			openButton.setText(R.string.btn_download);
			downloadAgainView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_file_download);

		titleTip = (TextView) this.findViewById(R.id.tv_tip);
		nameView = (TextView) this.findViewById(R.id.tv_name);
		downloadAgainView = (TextView) this.findViewById(R.id.tv_download_again);
		iconView = (ImageView) this.findViewById(R.id.iv_top);
		progressBar = (ProgressBar) this.findViewById(R.id.pb_download);
		openButton = (Button) this.findViewById(R.id.btn_open);

		this.setTitleBar(getString(R.string.title_file_download), -1, null);
		Intent intent = this.getIntent();
		fileUrl = intent.getStringExtra("fileUrl");
		// Without a URL the activity finishes and returns, skipping the rest of setup.
		if (StringUtils.isEmpty(fileUrl)) {
			finish();
			ToastUtils.show("没有下载地址");
			return;
		}
		fileName = intent.getStringExtra("fileName");
		fileId = intent.getStringExtra("fileId");

		nameView.setText(fileName);

		// 在文件名后加上文件id
		if (!StringUtils.isEmpty(fileName)) {
			// For example "report.pdf" with fileId "42" becomes "report_42.pdf". A name with no
			// dot keeps no id.
			int index = fileName.lastIndexOf(".");
			if (index >= 0) {
				String suffix = fileName.substring(index, fileName.length());
				String name = fileName.substring(0, index);
				fileName = name + "_" + fileId + suffix;
			}
		}
		// Runs after the id is inserted, so separators inside fileId are replaced too. For example
		// "a/b.txt" becomes "a_b.txt".
		fileName = stripSeparators(fileName);
		if (StringUtils.isEmpty(fileName)) {
			finish();
			ToastUtils.show("没有文件名");
		} else {
			// The match is case-sensitive, so "x.PDF" gets the generic icon. With no dot,
			// lastIndexOf gives -1 and the whole name becomes the suffix, which also gets the
			// generic icon.
			String suffix = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
			if ("xls".equals(suffix) || "xlsx".equals(suffix)) {
				iconView.setImageResource(R.drawable.icon_xls);
			} else if ("doc".equals(suffix) || "docx".equals(suffix)) {
				iconView.setImageResource(R.drawable.icon_doc);
			} else if ("ppt".equals(suffix) || "pptx".equals(suffix)) {
				iconView.setImageResource(R.drawable.icon_ppt);
			} else if ("jpg".equals(suffix) || "gif".equals(suffix) || "png".equals(suffix) || "jpeg".equals(suffix)
					|| "bmp".equals(suffix)) {
				iconView.setImageResource(R.drawable.icon_pic);
			} else if ("rar".equals(suffix) || "zip".equals(suffix)) {
				iconView.setImageResource(R.drawable.icon_zip);
			} else if ("pdf".equals(suffix)) {
				iconView.setImageResource(R.drawable.icon_pdf);
			} else if ("txt".equals(suffix)) {
				iconView.setImageResource(R.drawable.icon_txt);
			} else {
				iconView.setImageResource(R.drawable.icon_other);
			}
		}

		localPath = FileUtils.getLocalPath(fileName);

		titleTip.setText(getString(R.string.tip_file_download, getString(R.string.app_name)));

		progressBar.setVisibility(View.INVISIBLE);

		// Chooses between the open label and the download label before the listeners are attached.
		downloaded = FileUtils.exists(fileName);
		updateButtons();

		openButton.setOnClickListener(new FileDownloadToggleListener(this));
		downloadAgainView.setOnClickListener(new FileDownloadResetListener(this));
	}

	/**
	 * Null passes through unchanged so the emptiness check after it handles a missing name.
	 */
	private static String stripSeparators(String name) {
		if (name == null) {
			return null;
		}
		return name.replace('/', '_').replace('\\', '_');
	}

	/**
	 * Tries the type-specific intent first. If starting it throws, for example because no app
	 * handles it, it tries the generic intent. It shows a toast only when both fail.
	 */
	static void openFile(FileDownloadActivity activity) {
		try {
			activity.startActivityForResult(FileUtils.getOpenFileIntent(activity.localPath), 0);
		} catch (Exception e) {
			try {
				activity.startActivityForResult(FileUtils.getAllFileIntent(activity.localPath), 0);
			} catch (Exception e1) {
				ToastUtils.show("本手机不支持打开该类型的文件。");
			}
		}
	}

	/**
	 * Each call starts a new thread.
	 */
	static void startDownload(FileDownloadActivity activity) {
		new Thread(new FileDownloadRunnable(activity)).start();
	}

	/**
	 * Only sets the flag and always returns true; the button label changes only when updateButtons
	 * runs.
	 */
	static boolean markDownloaded(FileDownloadActivity activity) {
		activity.downloaded = true;
		return true;
	}

	/**
	 * Runs on a worker thread and reports progress through the handler: 0 start, 1 each chunk, 2
	 * done; a failure is reported as -1 by FileDownloadRunnable.
	 */
	public final void downloadFile(String urlStr, String path) throws Exception {
		URL url = null;
		URLConnection conn = null;
		InputStream inputStream = null;

		url = new URL(urlStr);

		conn = url.openConnection();

		conn.connect();
		inputStream = conn.getInputStream();
		totalLength = conn.getContentLength();
		LogUtils.debug("value", "length = " + totalLength);

		// A length of zero, or -1 when the server sends none, aborts before any file is created.
		if (!(totalLength > 0)) {
			throw new Exception("无法获知文件大小");
		}
		if (inputStream == null) {
			throw new Exception("文件不存在");
		}
		FileUtils.ensureDirectory(path);
		File file = new File(path);
		// FileOutputStream creates the file or truncates an existing one at this path.
		FileOutputStream fos = new FileOutputStream(file);
		// A read returns at most 1024 bytes, so a 10240-byte file posts state 1 at least ten
		// times.
		byte[] buffer = new byte[1024];

		downloadedBytes = 0;
		int size = 0;
		postState(0);

		while ((size = inputStream.read(buffer)) != -1) {
			fos.write(buffer, 0, size);
			downloadedBytes += size;
			postState(1);
		}
		// Posted only after the stream hits end of input; any exception before this skips it.
		postState(2);
		try {
			inputStream.close();
		} catch (Exception e) {
			LogUtils.error("error: " + e.getMessage(), e);
		}
	}

	private Handler handler = new FileDownloadHandler(this);

	/**
	 * Uses a fresh Message for each post, carrying the state code in what and no arguments.
	 */
	void postState(int state) {
		Message message = new Message();
		message.what = state;
		handler.sendMessage(message);
	}

}
