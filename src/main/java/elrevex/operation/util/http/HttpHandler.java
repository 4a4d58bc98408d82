/*
 * Turns one HTTP call's outcome into a single APIMessageBean posted on the default EventBus,
 * tagged with the API event number and optional device id. onSuccess logs the body and passes it
 * to handleResponseContent, which reads the HttpResponseBean envelope, maps its result code to a
 * description and then posts either a failure bean or a success bean whose payload is converted to
 * the configured target type. onFailure and any exception during parsing post a failure bean with
 * the timeout string instead.
 */
package elrevex.operation.util.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.application.CustomApplication;
import elrevex.model.bean.cloud.HttpResponseBean;
import elrevex.model.bean.eventbus.APIMessageBean;
import elrevex.operation.util.ErrorCodeUtil;
import elrevex.operation.util.LogUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpHandler extends AbStringHttpResponseListener {

	private static final boolean debug = true; //  log enable

	public static final String JSON_ENCODEING = "UTF-8";

	public String deviceID;

	/**
	 * Copied into every posted bean so subscribers can tell which request a message answers.
	 */
	public int _ApiEvent = 0;

	public Gson _Gson = null;

	/**
	 * When both this and _ResultDataToken are null, a successful payload is delivered as its JSON
	 * text; when set, this class wins over the token.
	 */
	public Class<?> _ResultDataClass = null;

	public TypeToken<?> _ResultDataToken = null;

	/**
	 * httpHandler
	 * 
	 * @param apiEvent
	 */
	public HttpHandler(final int apiEvent) {
		_ApiEvent = apiEvent;
		_Gson = new Gson();
	}

	/**
	 * httpHandler
	 * 
	 * @param apiEvent
	 * @param resultDataClass
	 */
	public HttpHandler(final int apiEvent, final Class<?> resultDataClass) {
		_ApiEvent = apiEvent;
		_ResultDataClass = resultDataClass;
		_Gson = new Gson();
	}

	/**
	 * httpHandler
	 * 
	 * @param apiEvent
	 * @param resultDataToken
	 */
	public HttpHandler(final int apiEvent, final TypeToken<?> resultDataToken) {
		_ApiEvent = apiEvent;
		_ResultDataToken = resultDataToken;
		_Gson = new Gson();
	}

	public HttpHandler(final int apiEvent, final Class<?> resultDataClass,
			String deviceID) {
		_ApiEvent = apiEvent;
		_ResultDataClass = resultDataClass;
		_Gson = new Gson();
		this.deviceID = deviceID;
	}

	public HttpHandler(final int apiEvent, final TypeToken<?> resultDataToken,
			String deviceID) {
		_ApiEvent = apiEvent;
		_ResultDataToken = resultDataToken;
		_Gson = new Gson();
		this.deviceID = deviceID;
	}

	/**
	 * handle ret
	 * 
	 * @param content
	 */
	private void handleResponseContent(final String content) {

		try {

			HttpResponseBean httpResponse;
			// Gson returns null for null content, so the next line then throws a
			// NullPointerException, which the catch below turns into a failure message.
			httpResponse = _Gson.fromJson(content, HttpResponseBean.class);
			httpResponse.description = ErrorCodeUtil.matchingErrorCode(
					CustomApplication.getInstance(), httpResponse.result);

			// responses carrying a device password are not logged
			if (content != null && !content.contains("devpwd")) {
				LogUtil.i(debug, LogUtil.wrapKeyValue("httpResponse", httpResponse));
			}

			// Any nonzero result counts as an API failure even though HTTP succeeded; the numeric
			// code is passed where the payload would go.
			if (httpResponse.result != 0) {

				APIMessageBean messageBean = new APIMessageBean(_ApiEvent,
						false, httpResponse.description, httpResponse.result,
						deviceID);
				LogUtil.i(debug,
						LogUtil.wrapKeyValue("APIMessageBean", messageBean));
				EventBus.getDefault().post(messageBean);

			} else {

				// handle data
				String dataJson = _Gson.toJson(httpResponse.data);
				Object dataObject = dataJson;

				if (_ResultDataClass != null
						&& _ResultDataClass == Integer.class) {

					dataObject = Integer.parseInt(dataJson);

				} else if (_ResultDataClass != null
						&& _ResultDataClass == Double.class) {

					dataObject = Double.parseDouble(dataJson);

				} else if (_ResultDataClass != null
						&& _ResultDataClass == Float.class) {

					dataObject = Float.parseFloat(dataJson);

				} else if (_ResultDataClass != null
						&& _ResultDataClass == Byte.class) {

					dataObject = Byte.parseByte(dataJson);

				} else if (_ResultDataClass != null
						&& _ResultDataClass == Boolean.class) {

					// parseBoolean never throws; any text other than "true" (case-insensitive)
					// yields false.
					dataObject = Boolean.parseBoolean(dataJson);

				} else if (_ResultDataClass != null
						&& _ResultDataClass == String.class) {

					// Serializing a String adds JSON quotes, e.g. data ok becomes "\"ok\"", so an
					// existing String is passed on unchanged.
					dataObject = httpResponse.data instanceof String ? httpResponse.data : dataJson;

				} else if (_ResultDataClass != null
						&& _ResultDataClass == JSONObject.class) {

					dataObject = new JSONObject(dataJson);

				} else if (_ResultDataClass != null
						&& _ResultDataClass == JSONArray.class) {

					dataObject = new JSONArray(dataJson);

				} else {

					// Any class not matched above goes through Gson; with no class and no token,
					// dataObject stays the JSON string.
					if (_ResultDataClass != null) {

						dataObject = _Gson.fromJson(dataJson, _ResultDataClass);

					} else if (_ResultDataToken != null) {

						dataObject = _Gson.fromJson(dataJson,
								_ResultDataToken.getType());

					}

				}

				APIMessageBean messageBean = new APIMessageBean(_ApiEvent,
						true, httpResponse.description, dataObject, deviceID);

				EventBus.getDefault().post(messageBean);
			}

		} catch (Exception e) {

			// Parse or conversion errors still post a failure bean with a null payload, so
			// subscribers get a reply instead of silence.
			e.printStackTrace();

			APIMessageBean messageBean = new APIMessageBean(
					_ApiEvent,
					false,
					CustomApplication.getInstance().getString(
							R.string.api_server_is_timeout), null, deviceID);
			EventBus.getDefault().post(messageBean);
			LogUtil.e(debug, LogUtil.wrapKeyValue("e", e));

		} finally {

			// Runs after success, API failure and exception alike, marking the end of the callback
			// for this event.
			LogUtil.i(debug, LogUtil.wrapKeyValue("_ApiEvent", _ApiEvent
					+ "HTTP callback completed"));
		}

	}

	/**
	 * Transport-level failure: no envelope is read, so result is never consulted and the timeout
	 * string is always used.
	 */
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {

		super.onFailure(statusCode, content, error);
		LogUtil.i(
				debug,
				LogUtil.wrapKeyValue("_ApiEvent", _ApiEvent)
						+ LogUtil.wrapKeyValue("statusCode", statusCode)
						+ LogUtil.wrapKeyValue("content", content)
						+ LogUtil.wrapKeyValue("Throwable", error));

		APIMessageBean messageBean = new APIMessageBean(_ApiEvent, false,
				CustomApplication.getInstance().getString(
						R.string.api_server_is_timeout), null, deviceID);
		EventBus.getDefault().post(messageBean);
		LogUtil.e(debug, CustomApplication.getInstance().getString(
				R.string.api_server_is_error));

	}

	@Override
	public void onFinish() {

		super.onFinish();

		LogUtil.i(debug, LogUtil.wrapKeyValue("_ApiEvent", _ApiEvent));

	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {

		super.onProgress(bytesWritten, totalSize);
		LogUtil.i(debug,
				LogUtil.wrapKeyValue("bytesWritten", bytesWritten)
						+ LogUtil.wrapKeyValue("totalSize", totalSize));
	}

	@Override
	public void onRetry() {

		super.onRetry();

		LogUtil.i(debug, LogUtil.wrapKeyValue("info", "retry"));

	}

	@Override
	public void onStart() {

		super.onStart();

		LogUtil.i(debug, LogUtil.wrapKeyValue("_ApiEvent", _ApiEvent));
	}

	@Override
	public void onSuccess(final int statusCode, final String content) {

		super.onSuccess(statusCode, content);

		// Bodies containing "devpwd" are kept out of the log, the same check handleResponseContent
		// applies before logging the parsed envelope.
		if (content != null && !content.contains("devpwd")) {

			LogUtil.i(
					debug,
					LogUtil.wrapKeyValue("_ApiEvent", _ApiEvent)
							+ LogUtil.wrapKeyValue("statusCode", statusCode)
							+ LogUtil.wrapKeyValue("response", content));
		}

		// Whether the call succeeded is decided here from the envelope's result field, not from
		// statusCode.
		handleResponseContent(content);

	}

}
