/*
 * Uploads a video file and then a GIF file to an OSS bucket in the background, using temporary STS
 * credentials passed in with the start intent. onStartCommand builds the client and starts the
 * video upload; the video's success callback builds its public URL and only then starts the GIF
 * upload, whose success callback broadcasts both URLs together. Video progress goes out as a local
 * broadcast scaled to 0–50, while GIF progress is only logged. The running tasks are static, so
 * the static stopService can cancel them without holding an instance.
 */
package com.dalritor.deliver.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dalritor.deliver.moder.bean.OssBean;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoUpService extends Service {

	private OSS oss = null;
	private String video_url = "";
	private String gif_url = "";
	private OssBean ossBean;
	/**
	 * Static so that stopService(Context) and onDestroy can both reach the task currently in
	 * flight.
	 */
	static OSSAsyncTask videoTask;
	static OSSAsyncTask gifTask;

	private boolean tag = false;
	/**
	 * Shared by both uploads: uploadVideo sets the .mp4 key, and uploadGif later overwrites it
	 * with the .gif key.
	 */
	String fileName = "";
	int progress = 0;
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// Without an ossBean extra nothing is uploaded and the service just stays started.
		if (intent.getSerializableExtra("ossBean") != null) {
			ossBean = (OssBean) intent.getSerializableExtra("ossBean");
			video_url = intent.getStringExtra("destPath");
			gif_url = intent.getStringExtra("gidfile");
			LogUtils.d("saasasasas");
			// The three STS values from the bean authenticate every request made by this client.
			OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossBean.getAccessKeyId(),
					ossBean.getAccessKeySecret(), ossBean.getSecurityToken());
			ClientConfiguration conf = new ClientConfiguration();
			conf.setConnectionTimeout(15 * 1000); // 连接超时
			conf.setSocketTimeout(15 * 1000); // Socket超时
			conf.setMaxConcurrentRequest(5); // 最大并发请求数
			conf.setMaxErrorRetry(2); // 失败后最大重试次数
			// The client is rebuilt on every start command, replacing any earlier one.
			oss = new OSSClient(getApplication(), "https://oss-cn-hangzhou.aliyuncs.com", credentialProvider, conf);
			oss.updateCredentialProvider(new OSSStsTokenCredentialProvider(ossBean.getAccessKeyId(),
					ossBean.getAccessKeySecret(), ossBean.getSecurityToken()));
			uploadVideo(video_url);
		}
		// If the process is killed, the system restarts the service with this same intent, which
		// would begin the uploads again.
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.d("dssdsds");
		if (videoTask != null) {
			videoTask.cancel();
		}
		if (gifTask != null) {
			gifTask.cancel();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void uploadVideo(String filePath) {

		// The key is the first 4 characters of the MD5Small value of the stored user_id, a slash,
		// then a yyyyMMdd_HHmmss timestamp followed by "Android.mp4"; two uploads in the same
		// second for the same user get the same key.
		fileName = Utils.MD5Small(SPUtils.getString(getApplicationContext(), "user_id")).substring(0, 4)
				+ "/" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "Android" + ".mp4";

		LogUtils.d("fileName" + fileName);
		PutObjectRequest put = new PutObjectRequest("media-bucket", fileName, filePath);
		put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
			@Override
			public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
				// 视频上传占总进度的前50%
				progress = (int)(((float)currentSize / totalSize * 50));
				// The action is this class's name, so receivers must register for that exact
				// string.
				LocalBroadcastManager.getInstance(VideoUpService.this).sendBroadcast(new Intent(VideoUpService.class.getName()).putExtra("progress", progress));
			}
		});
		videoTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

			@Override
			public void onSuccess(PutObjectRequest request, PutObjectResult result) {
				LogUtils.d("PutObjectUploadSuccess");
				LogUtils.d("ETag" + result.getETag());
				LogUtils.d("RequestId");
				// Must run before uploadGif, because uploadGif reassigns fileName to the .gif key.
				video_url = "https://media-bucket.example/" + fileName;
				LogUtils.d("video_url" + video_url);
				// The GIF upload starts only after the video upload succeeds, so on failure no GIF
				// is sent and no final broadcast happens.
				uploadGif(gif_url);
			}

			@Override
			public void onFailure(PutObjectRequest request, ClientException clientExcepion,
					ServiceException serviceException) {
				// 请求异常
				if (clientExcepion != null) {
					// 本地异常如网络异常等
					clientExcepion.printStackTrace();
				}
				// Failures are only logged; nothing is broadcast, so listeners get no failure
				// signal.
				if (serviceException != null) {
					LogUtils.d("ErrorCode" + serviceException.getErrorCode());
					LogUtils.d("RequestId" + serviceException.getRequestId());
					LogUtils.d("HostId" + serviceException.getHostId());
					LogUtils.d("RawMessage" + serviceException.getRawMessage());
				}
			}
		});

	}

	/**
	 * Cancels the static tasks as well as stopping the service, so uploads still in flight are
	 * abandoned.
	 */
	public static void stopService(Context context) {
		Intent intent = new Intent(context, VideoUpService.class);
		context.stopService(intent);
		if (videoTask != null) {
			videoTask.cancel();
		}
		if (gifTask != null) {
			gifTask.cancel();
		}
	}

	public void uploadGif(String filePath) {

		// The same key scheme as the video but with ".gif"; its timestamp is taken when the video
		// finishes, so it usually differs from the video's.
		fileName = Utils.MD5Small(SPUtils.getString(getApplicationContext(), "user_id")).substring(0, 4)
				+ "/" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "Android" + ".gif";

		LogUtils.d("fileName" + fileName);
		PutObjectRequest put = new PutObjectRequest("media-bucket", fileName, filePath);
		put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
			@Override
			public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {

				LogUtils.d("PutObjectcurrentSize: " + currentSize + " totalSize: " + totalSize);

			}
		});
		gifTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

			@Override
			public void onSuccess(PutObjectRequest request, PutObjectResult result) {
				LogUtils.d("PutObjectUploadSuccess");
				LogUtils.d("ETag" + result.getETag());
				LogUtils.d("RequestId");
				// fileName now holds the .gif key, while video_url was fixed earlier from the .mp4
				// key.
				gif_url = "https://media-bucket.example/" + fileName;
				LogUtils.d("gif_url=" + gif_url);

				// The only place both URLs are sent; this action string differs from the progress
				// broadcast's, so receivers need separate registrations.
				LocalBroadcastManager.getInstance(VideoUpService.this).sendBroadcast(
						new Intent("com.dalritor.deliver.service.Service").putExtra("video_url", video_url).putExtra("gif_url", gif_url));
			}

			@Override
			public void onFailure(PutObjectRequest request, ClientException clientExcepion,
					ServiceException serviceException) {
				// 请求异常
				if (clientExcepion != null) {
					// 本地异常如网络异常等
					clientExcepion.printStackTrace();
				}
				// As with the video, failures are only logged and the final broadcast is skipped.
				if (serviceException != null) {
					LogUtils.d("ErrorCode" + serviceException.getErrorCode());
					LogUtils.d("RequestId" + serviceException.getRequestId());
					LogUtils.d("HostId" + serviceException.getHostId());
					LogUtils.d("RawMessage" + serviceException.getRawMessage());
				}
			}
		});

	}

}
