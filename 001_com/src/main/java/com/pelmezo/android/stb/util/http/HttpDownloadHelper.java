/*
 * Wraps Retrofit and OkHttp to fetch files, sizes and text as RxJava Observables. Each constructor
 * prepares an OkHttpClient.Builder and hands it to initRetrofit. The builder may carry timeouts in
 * seconds or an interceptor that adds fixed query parameters. initRetrofit creates the
 * CommonHttpService used by every download method and, when a class is given, a typed service T.
 * Single downloads turn a ResponseBody into a URL-to-path pair through write2File. Batch downloads
 * flatMap a list of URLs over those single downloads and either return the merged stream or
 * collect a URL-to-path map for a DataCallback.
 */
package com.pelmezo.android.stb.util.http;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.Observer;
import retrofit2.Call;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.pelmezo.android.stb.util.interfaces.DataCallback;
import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.android.stb.util.model.CommonHttpService;
import com.pelmezo.android.stb.util.model.KeyValuePair;
import com.pelmezo.android.stb.util.string.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 基于 retrofit的网络请求处理类
 */

public class HttpDownloadHelper<T> {

	private static final String TAG = "HttpDownloadHelper";

	public static final String DEFAULT_BASEURL = "http://www.baidu.com";
	/**
	 * Passed to the Jackson converter, so all responses of this instance are parsed by this one
	 * mapper.
	 */
	private ObjectMapper objectMapper = new ObjectMapper();
	private Retrofit retrofit;
	/**
	 * Stays null unless a constructor taking a Class creates it, so getService returns null
	 * otherwise.
	 */
	private T service = null;
	private CommonHttpService commonHttpService;

	private void initRetrofit(String baseUrl) {

		initRetrofit(baseUrl, null, addCommonParameter(null));
	}

	private void initRetrofit(String baseUrl, Class<T> clazz) {

		initRetrofit(baseUrl, clazz, addCommonParameter(null));

	}

	/**
	 * A null baseUrl falls back to a fixed base URL. The builder is built here, so its options
	 * must be set before this call. Each instance creates its own fixed pool of three threads as
	 * callback executor.
	 */
	private void initRetrofit(String baseUrl, Class<T> clazz, OkHttpClient.Builder httpClientBuilder) {

		if (baseUrl == null) {
			baseUrl = "http://coupon.stage.example/";
		}

		retrofit = new Retrofit.Builder()
				.baseUrl(baseUrl)
				.client(httpClientBuilder.build())
				.addConverterFactory(JacksonConverterFactory.create(objectMapper))
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.callbackExecutor(Executors.newFixedThreadPool(3))
				.build();

		if (clazz != null) {
			service = retrofit.create(clazz);
		}

		commonHttpService = retrofit.create(CommonHttpService.class);

	}

	/**
	 * The unit is seconds, and a null builder is ignored.
	 */
	private void setConnectTimeout(OkHttpClient.Builder httpClientBuilder, int timeout) {

		if (null == httpClientBuilder) {
			return;
		}

		httpClientBuilder.connectTimeout(timeout, TimeUnit.SECONDS);

	}

	public HttpDownloadHelper() {

		initRetrofit(null);
	}

	public HttpDownloadHelper(String baseUrl) {

		initRetrofit(baseUrl);
	}

	/**
	 * Routes paramMap through addCommonParameter, so every request of this helper carries those
	 * query parameters.
	 */
	public HttpDownloadHelper(String baseUrl, Class<T> clazz, HashMap<String, String> paramMap) {

		initRetrofit(baseUrl, clazz, addCommonParameter(paramMap));
	}

	public HttpDownloadHelper(String baseUrl, Class<T> clazz) {

		initRetrofit(baseUrl, clazz);
	}

	/**
	 * Sets only the connect timeout, in seconds, and creates no typed service.
	 */
	public HttpDownloadHelper(String baseUrl, int TimeOut) {

		OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
		setConnectTimeout(httpClientBuilder, TimeOut);
		initRetrofit(baseUrl, null, httpClientBuilder);

	}

	public HttpDownloadHelper(int TimeOut) {

		OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
		setConnectTimeout(httpClientBuilder, TimeOut);
		initRetrofit(null, null, httpClientBuilder);

	}

	public HttpDownloadHelper(int connectTimeout, int readTimeout) {

		OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
		httpClientBuilder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
		httpClientBuilder.readTimeout(readTimeout, TimeUnit.SECONDS);

		initRetrofit(null, null, httpClientBuilder);
	}

	public HttpDownloadHelper(String baseUrl, int connectTimeout, int readTimeout) {
		OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
		httpClientBuilder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
		httpClientBuilder.readTimeout(readTimeout, TimeUnit.SECONDS);

		initRetrofit(baseUrl, null, httpClientBuilder);
	}

	/**
	 * A null map gives a plain builder. Otherwise an interceptor rebuilds each request URL,
	 * appending every map entry as a query parameter read from the map at request time. For
	 * example, {a=1} turns /list?page=2 into /list?page=2&a=1. Parameters with the same name are
	 * not replaced, since addQueryParameter appends.
	 */
	public static OkHttpClient.Builder addCommonParameter(HashMap<String, String> paramMap) {

		OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

		if (null == paramMap) {
			return httpClientBuilder;
		}

		//添加公用参数
		httpClientBuilder.addInterceptor(new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {

				Request request = chain.request();
				String method = request.method();
				Headers headers = request.headers();

				HttpUrl.Builder builder = request.url().newBuilder();

				for (Map.Entry<String, String> entry : paramMap.entrySet()) {
					builder.addQueryParameter(entry.getKey(), entry.getValue());
				}

				HttpUrl newHttpUrl = builder.build();

				// 新的请求
				Request newRequest = request.newBuilder()
						.url(newHttpUrl)
						.build();

				return chain.proceed(newRequest);
			}
		});

		return httpClientBuilder;

	}

	/**
	 * 网络访问相关部分
	 */
	public Observable<KeyValuePair<String, String>> downloadFile(String parentPath2,
																   String mDownload2) {

		final String parentPath = parentPath2;
		final String mDownload = mDownload2;
		// The body is saved under parentPath with the name taken from the URL. The emitted pair
		// has the URL as key and the saved path as value. The value stays unset if the body is
		// null or the write fails, and a null parentPath or URL emits the pair at once without a
		// request.
		final String fileName = StringUtil.getUrlFileName(mDownload);

		final KeyValuePair<String, String> pair = new KeyValuePair<>();
		pair.setKey(mDownload);

		if (parentPath == null || mDownload == null) {

			return Observable.just(pair);
		}

		Observable<KeyValuePair<String, String>> observable2 = commonHttpService.downloadFileRx(mDownload)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())

				.map(new Function<ResponseBody, KeyValuePair<String, String>>() {

						 @Override
						 public KeyValuePair<String, String> apply(ResponseBody responseBody) {

							 if (responseBody == null) {

								 return pair;
							 }

							 File parentFile = new File(parentPath);

							 if (!parentFile.exists()) {
								 // If mkdirs cannot create the directory, the write below fails
								 // and the pair comes back without a value.
								 parentFile.mkdirs();
							 }

							 boolean status = write2File(responseBody, new File(parentPath, fileName));

							 if (status == false) {
								 return pair;
							 }

							 pair.setValue(parentPath + "/" +fileName);

							 return pair;
						 }
					 }
				);

		return observable2;
	}

	/**
	 * Writes to the given file instead of a directory. On a null URL or a failure the pair has
	 * neither key nor value, because the key is set only after a successful write.
	 */
	public Observable<KeyValuePair<String, String>> downloadFile(File targetFile,
																  String mDownload2) {

		KeyValuePair<String, String> pair = new KeyValuePair<>();

		final File file = targetFile;
		final String mDownload = mDownload2;

		if (mDownload == null) {
			return Observable.just(pair);
		}

		Observable<KeyValuePair<String, String>> observable2 = commonHttpService.downloadFileRx(mDownload)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.map(new Function<ResponseBody, KeyValuePair<String, String>>() {

						 @Override
						 public KeyValuePair<String, String> apply(ResponseBody responseBody) {

							 if (responseBody == null) {

								 return pair;
							 }

							 // Precondition: targetFile needs a parent path, because a bare file
							 // name gives a null parent here.
							 File parentFile = file.getParentFile();

							 if (!parentFile.exists()) {
								 parentFile.mkdirs();
							 }

							 boolean status = write2File(responseBody, file);

							 if (status == false) {
								 return pair;
							 }

							 pair.setKey(mDownload);
							 pair.setValue(file.getAbsolutePath());

							 return pair;

						 }
					 }
				);

		return observable2;
	}

	/**
	 * Copies the body in 1024-byte chunks, overwriting any existing file. Returns true only when
	 * the whole stream was copied. On a read or write error, the partly written file is deleted
	 * and false is returned, and both streams are closed in finally either way.
	 */
	public static boolean write2File(ResponseBody responseBody2, File targetFile) {

		boolean status = false;
		final ResponseBody responseBody = responseBody2;
		final File file = targetFile;

		if (responseBody == null) {

			Logger.error(TAG, "write2File responseBody is null");
			return false;
		}

		if (file == null) {

			Logger.error(TAG, "write2File file is null");
			return false;
		}


		InputStream is = null;
		byte[] buf = new byte[1024];
		int len = 0;
		FileOutputStream fos = null;

		try {
			is = responseBody.byteStream();
			long total = responseBody.contentLength();

			fos = new FileOutputStream(file);
			long sum = 0;
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
				sum += len;

			}
			Logger.debug("current length:" + sum);

			status = true;
		} catch (FileNotFoundException e) {
			if (file != null) {
				file.delete();
			}

			e.printStackTrace();
			Logger.error("file not found!");
		} catch (IOException e) {

			if (file != null) {
				file.delete();
			}

			e.printStackTrace();
			Logger.error("io exception!");
		} finally {

			if (fos != null) {

				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (is != null) {

				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		return status;
	}

	/**
	 * Emits the URL paired with its size in bytes, or -1 when the size is unknown. A path starting
	 * with "/" is treated as a local file, so an existing 2048-byte file gives (path, 2048). Any
	 * other URL is asked of the server, and the size comes from the Content-Length header.
	 */
	public Observable<KeyValuePair<String, Long>> getFileLength(final String mFileUrl2) {

		final String mFileUrl = mFileUrl2;

		final KeyValuePair<String, Long> pair = new KeyValuePair<>(mFileUrl, -1L);

		//本地路径，直接检测.
		if (mFileUrl2.startsWith("/")) {

			return Observable.just(mFileUrl).map(
					new Function<String, KeyValuePair<String, Long>>() {
						@Override
						public KeyValuePair<String, Long> apply(String filePath) {

							File file = new File(filePath);
							if (file.exists()) {

								pair.setValue(file.length());
							}

							return pair;

						}
					}
			);


		} else {

		   return  commonHttpService.getFileLengthRx(mFileUrl).
		   map(
			   new Function<retrofit2.Response<Void>, KeyValuePair<String, Long>>() {

				   @Override
				   public KeyValuePair<String, Long> apply(retrofit2.Response<Void> voidResponse2) {

					   // A status other than 200, or a missing header, leaves the size at -1.
					   if (voidResponse2 == null || voidResponse2.code() != 200) {

						   return pair;
					   }

					   String contentLength = voidResponse2.headers().get("Content-Length");

					   if (TextUtils.isEmpty(contentLength)) {
						   return pair;
					   }

					   Logger.debug("contentLength:" + contentLength);
					   // A non-numeric header makes parseLong throw, and RxJava delivers that to
					   // the subscriber as onError instead of a pair.
					   long length = Long.parseLong(contentLength);
					   pair.setValue(length);
					   return pair;
				   }


			   }
		   );
		}
	}

	//批量下载
	public Observable<KeyValuePair<String, String>> download(List<String> mDownloadList2,
															  String parentPath2) {

		// flatMap subscribes to every download at once, so pairs arrive in completion order rather
		// than list order. A URL listed twice is downloaded twice.
		Logger.debug(TAG, "download list parentPath:" + parentPath2);

		final String parentPath = parentPath2;

		return createDownloadObservable(mDownloadList2).flatMap(
				new Function<String, ObservableSource<KeyValuePair<String, String>>>() {
					@Override
					public ObservableSource<KeyValuePair<String, String>> apply(String mUrl2) {

						Observable<KeyValuePair<String, String>> mObservable2 =  downloadFile(parentPath, mUrl2);
						return  mObservable2;

					}
				}
				).subscribeOn(Schedulers.io());
	}

	/**
	 * Emits the items in list order on subscription, then completes; an empty list completes at
	 * once.
	 */
	private Observable<String> createDownloadObservable(List<String> mDownloadList2) {

		final List<String> mDownloadList = mDownloadList2;
		return Observable.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(ObservableEmitter<String> emitter) {

				for (int i = 0; i < mDownloadList.size(); i++) {
					emitter.onNext(mDownloadList.get(i));
				}
				emitter.onComplete();
			}
		});
	}

	public void download(List<String> mDownloadList, String parentPath,
						 DataCallback<HashMap<String, String>> dataCallback) {

		download(createDownloadObservable(mDownloadList), parentPath, dataCallback);
	}

	private void download(Observable<String> observable2, final String parentPath2,
						  DataCallback<HashMap<String, String>> dataCallback2) {

		Logger.debug(TAG, "download list parentPath:" + parentPath2);

		final String parentPath = parentPath2;
		final DataCallback<HashMap<String, String>> dataCallback = dataCallback2;

		// Written by the observer and read while concurrent downloads are being set up, so every
		// access locks on the map itself.
		final HashMap<String, String> filePaths = new HashMap<>();

		observable2.flatMap(
				new Function<String, ObservableSource<KeyValuePair<String, String>>>() {
					@Override
					public ObservableSource<KeyValuePair<String, String>> apply(String mUrl) {

						ObservableSource<KeyValuePair<String, String>> mObservable2 = null;
						// A URL already in the map is skipped only once its earlier download has
						// finished. A duplicate still in flight is fetched again. A skipped URL
						// gets downloadFile with nulls, whose pair has a null key that onNext
						// ignores. The casts pick the String overload, since a bare null would
						// also match the File one.
						boolean recorded;
						synchronized (filePaths) {
							recorded = filePaths.get(mUrl) != null;
						}
						if (recorded) {
							mObservable2 = downloadFile((String) null, (String) null);
						} else {
							mObservable2 = downloadFile(parentPath, mUrl);
						}
						return mObservable2;
					}
				}
		).subscribeOn(Schedulers.io()).

													 subscribe(new Observer<KeyValuePair<String, String>>() {
														 @Override
														 public void onSubscribe(Disposable d) {

														 }

														 @Override
														 public void onNext(KeyValuePair<String, String> result) {

															 String url = result.getKey();
															 String path = result.getValue();

															 // Only pairs with both a URL and a path are stored,
															 // so failed downloads are simply absent from the map
															 // the callback gets.
															 if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(path)) {

																 synchronized (filePaths) {
																	 filePaths.put(url, path);
																 }
																 Logger.info(TAG, "onNext url:" + url + ", path : " + path);
															 }
														 }

														 @Override
														 public void onError(Throwable e) {
															 Logger.info(TAG, "onError " + e.toString());
															 e.printStackTrace();
															 if (dataCallback != null) {
																 synchronized (filePaths) {
																	 dataCallback.onDataCallBack(filePaths);
																 }
															 }
														 }

														 // The callback runs here, or from onError with the
														 // paths saved so far if the stream ends with an error.
														 @Override
														 public void onComplete() {
															 // With an empty list the stream completes at once
															 // and the callback receives an empty map.
															 if (dataCallback != null) {
																 dataCallback.onDataCallBack(filePaths);
															 }
														 }
													 }

													);

	}

	private Observable<String> createDownloadObservable(String[] mDownloadList2) {

		final String[] mDownloadList = mDownloadList2;
		return Observable.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(ObservableEmitter<String> emitter) {

				for (int i = 0; i < mDownloadList.length; i++) {
					emitter.onNext(mDownloadList[i]);
				}
				emitter.onComplete();
			}
		});
	}

	public void download(String[] mDownloadList, String parentPath,
						 DataCallback<HashMap<String, String>> dataCallback) {

		download(createDownloadObservable(mDownloadList), parentPath, dataCallback);
	}

	public CommonHttpService getCommonHttpService() {

		return commonHttpService;
	}

	public T getService() {
		return service;
	}


	/**
	 * Emits the whole body as one string, or an empty string for an empty URL or a null body. An
	 * IOException from string() reaches the subscriber as onError.
	 */
	public Observable<String> downloadAsString(String url) {

		if (TextUtils.isEmpty(url)) {

			return Observable.just("");
		}

		Observable<String> resultObservable2 = commonHttpService.downloadFileRx(url)
				.subscribeOn(Schedulers.io())
				.map(new Function<ResponseBody, String>() {
					@Override
					public String apply(ResponseBody responseBody) throws Exception {

						if (responseBody == null) {
							return "";
						}

						return responseBody.string();
					}
				});

		return resultObservable2;
	}

}
