/*
 * Base fragment that routes its HTTP calls through one lazily created Helper bound to the hosting
 * MelvelorActivity. The send methods forward straight to the helper, and the getHttp methods
 * return the helper's Request objects, which http(Request) can send. JsonCallback ties a response
 * to this fragment and hands the JSON, with a caller-chosen type number, to processData.
 * Subclasses override processData to handle each response type.
 */
package com.melvelor.classes;

import com.melvelor.network.Callbacks;
import com.melvelor.network.Helper;
import com.melvelor.network.Request;
import com.pinkapp.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public abstract class MelvelorFragment extends MelvelorBaseFragment
{
    /**
     * limit starts at 30, and offset and count start at 0; this class never reads them.
     */
    protected int          limit  = 30, offset = 0, count;
    Helper networkHelper;

    protected void setActionBarTitle(int string)
    {
        if (getMelvelorActivity() != null && getMelvelorActivity().getSupportActionBar() != null)
            getMelvelorActivity().getSupportActionBar().setTitle(string);
    }

    /**
     * Empty by default, so JsonCallback responses are dropped unless a subclass overrides this.
     */
    public void processData(int http_type, JSONObject json) throws JSONException
    {
    }

    /**
     * Created on first use and then reused, so it keeps the activity present at that moment; a
     * helper made while detached is built with null.
     */
    public Helper getNetworkHelper()
    {
        if (networkHelper == null)
            networkHelper = new Helper(getMelvelorActivity());

        return networkHelper;
    }

    protected void http(Request request)
    {
        // Unlike the other send methods, this one silently drops the request when no activity is
        // attached.
        if (getMelvelorActivity() != null)
            getNetworkHelper().http(request);
    }

    protected void httpGet(String url, Callbacks.MelvelorCallback callback)
    {
        getNetworkHelper().httpGet(url, callback);
    }

    protected void httpPut(String url, Callbacks.MelvelorCallback callback, Map<String, String> postData)
    {
        getNetworkHelper().httpPut(url, callback, postData);
    }

    /**
     * Passes null post data to the three-argument helper call; the two-argument httpPost does the
     * same.
     */
    protected void httpPut(String url, Callbacks.MelvelorCallback callback)
    {
        getNetworkHelper().httpPut(url, callback, null);
    }

    protected void httpPost(String url, Callbacks.MelvelorCallback callback)
    {
        getNetworkHelper().httpPost(url, callback, null);
    }

    protected void httpPost(String url, Callbacks.MelvelorCallback callback, Map<String, String> postData)
    {
        getNetworkHelper().httpPost(url, callback, postData);
    }

    protected void httpDelete(String url, Callbacks.MelvelorCallback callback)
    {
        getNetworkHelper().httpDelete(url, callback);
    }

    /**
     * These return the helper's Request without sending it here; http(Request) accepts such an
     * object.
     */
    protected Request getHttpGet(String url, Callbacks.MelvelorCallback callback)
    {
        return getNetworkHelper().getHttpGetRequest(url, callback);
    }

    protected Request getHttpPut(String url, Callbacks.MelvelorCallback callback, Map<String, String> postData)
    {
        return getNetworkHelper().getHttpPutRequest(url, callback, postData);
    }

    protected Request getHttpPost(String url, Callbacks.MelvelorCallback callback, Map<String, String> postData)
    {
        return getNetworkHelper().getHttpPostRequest(url, callback, postData);
    }

    protected Request getHttpDelete(String url, Callbacks.MelvelorCallback callback)
    {
        return getNetworkHelper().getHttpDeleteRequest(url, callback);
    }

    /**
     * The int given to the constructor is handed back to processData, so one override can tell
     * responses apart.
     */
    public class JsonCallback extends com.melvelor.network.Callbacks.JSONFragmentCallback
    {
        int http_type;

        public JsonCallback(int type)
        {
            http_type = type;
            setFragment(MelvelorFragment.this);
        }

        @Override
        public void onSuccess(JSONObject result)
        {
            try {
                // A JSONException from processData shows the generic error toast and is logged
                // instead of propagating to the caller.
                processData(http_type, result);
            }
            catch (JSONException e) {
                showToastRes(R.string.unknownerror);
                Timber.e(e);
            }
        }
    }
}
