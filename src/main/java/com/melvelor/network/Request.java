/*
 * Represents one HTTP call, holding its method code, URL, post data, headers, file path, access
 * token and tag, together with its callback. The constructor wires the callback with the URL, the
 * context and this request as its 401 listener. onResponse logs the result and hands it to the
 * callback, except for a 502, which shows a shared error dialog or toast instead. When the
 * callback reports a 401, onUnAuthorized either refreshes an expired token and re-enqueues this
 * same request through RequestQueue, or logs the user out.
 */
package com.melvelor.network;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import androidx.appcompat.app.AlertDialog;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.melvelor.App;
import com.melvelor.auth.AuthManager;
import com.melvelor.auth.OAuth;
import com.melvelor.login.Login;
import com.melvelor.login.Splash;
import com.melvelor.util.GsonHelper;
import com.pinkapp.R;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class Request implements Callbacks.OnUnauthorizedListener{

    /**
     * Static so that all requests share one bad-gateway dialog; the dismiss listener clears it so
     * a later 502 can show a new one.
     */
    protected static AlertDialog errorDialog;

    protected int method;

    protected String url;

    protected Map<String, String> postData;

    protected Map<String, String> headers = new HashMap<>();

    protected Callbacks.MelvelorCallback callback;

    protected Context context;

    protected Object tag;

    protected String filePath;

    protected OAuth.AccessToken accessToken;

    /**
     * The callback must be non-null. url is assigned before callback.setUrl(getUrl()) so the
     * callback gets the real URL, and the context doubles as the default tag.
     */
    public Request(int method, String url, Context context, Callbacks.MelvelorCallback callback) {
        this.callback = callback;
        this.url = url;
        this.method = method;
        this.context = context;
        callback.setUrl(getUrl());
        callback.setUnauthorizedListener(this);
        this.context = context;
        callback.setContext(context);
        this.tag = context;
    }

    public Object getTag() {
        return tag;
    }

    public Request setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Maps the numeric method code to a name; 4 and any unlisted value give "UNKNOWN", and 5 gives
     * "OPTIONS".
     */
    public String getMethodAsString()
    {
        String methodName = "UNKNOWN";
        switch( method )
        {
            case 0:
                methodName = "GET";
                break;
            case 1:
                methodName = "POST";
                break;
            case 2:
                methodName = "PUT";
                break;
            case 3:
                methodName = "DELETE";
                break;
            case 5:
                methodName = "OPTIONS";
                break;
        }
        return methodName;
    }

    public Request setAccessToken(OAuth.AccessToken accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * The base request needs no token; the method can be overridden to return true.
     */
    public boolean requiresAccessToken() {
        return false;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Callbacks.MelvelorCallback getCallback() {
        return callback;
    }

    public String getUrl() {
        return url;
    }

    public int getMethod() {
        return method;
    }

    public Map<String, String> getPostData() {
        return postData;
    }

    public Request setPostData(Map<String, String> postData) {
        this.postData = postData;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getFilePath() {
        return filePath;
    }

    public Request setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    /**
     * A 2xx with a body logs only the status, while other statuses also log the body. A 502 stops
     * in onBadGateway and never reaches the callback.
     */
    public void onResponse(String responseBody, int status) {

        if( status >= 200 && status < 300 && responseBody != null) {
            Timber.d("--- HTTP Response: " + status + " for " + url);
        }
        else if( status == 502 ) {
            onBadGateway(responseBody);
            return;
        }
        else {
            Timber.d("--- HTTP Response: " + status + (responseBody != null ? " - " + responseBody : "") + " for " + url);
        }

        callback.callback(url, responseBody, status);
    }

    /**
     * Passes this request's own token to AuthManager for removal. The toast and Splash appear only
     * for an Activity context, and Login and Splash screens do not reopen Splash on top of
     * themselves.
     */
    private void logout(String message) {
        AuthManager.getInstance().destroyAuthIfTokenMatches(accessToken);
        if( context instanceof Activity ) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            if (!(context instanceof Login) && !(context instanceof Splash)) {
                Splash.show(context, null);
            }
        }
    }

    /**
     * A dialog is used only when the context is an Activity that is not finishing. If a dialog is
     * already showing, nothing more is shown, and any other context gets a toast through the
     * application context.
     */
    public void onBadGateway( String responseBody ) {

        if( context instanceof Activity && !((Activity) context).isFinishing() ) {
            if (errorDialog == null || !errorDialog.isShowing()) {
                errorDialog = new AlertDialog.Builder(context)
                        .setTitle(R.string.error_internal_title)
                        .setMessage(R.string.error_internal_server)
                        .setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                errorDialog = null;
                            }
                        })
                        .show();
            }
        }
        else
        {
            Toast.makeText(App.getAppContext(), R.string.error_internal_server, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Only an error_uri whose fragment is exactly "token_expired" starts a refresh. A new token is
     * stored and the same request is enqueued again. An unhandled token error is sent back through
     * onResponse with its own body and status, and any other token error logs out with its
     * description.
     */
    @Override
    public void onUnAuthorized(String responseBody) {

        try{
            OAuth.TokenRequestErrorResponse errorResponse =
                    GsonHelper.getInstance().fromJson(responseBody, OAuth.TokenRequestErrorResponse.class);

            if( errorResponse != null ) {

                Uri uri = errorResponse.getErrorUri();
                if( uri != null && uri.getFragment() != null && uri.getFragment().equals("token_expired")) {

                    OAuth.getInstance().refresh(new OAuth.TokenRequestListener() {
                        @Override
                        public void onTokenReceived(OAuth.AccessToken accessToken) {
                            Request.this.setAccessToken( accessToken );
                            RequestQueue.getInstance().enqueue(Request.this);
                        }
                        @Override
                        public void onTokenError(OAuth.TokenRequestErrorResponse error) {
                            if( error instanceof OAuth.TokenRequestUnhandledErrorResponse ) {
                                Request.this.onResponse(((OAuth.TokenRequestUnhandledErrorResponse) error).getResponseBody(),
                                        ((OAuth.TokenRequestUnhandledErrorResponse) error).getHttpStatus());
                            }
                            else {
                                logout(error.getErrorDescription());
                            }
                        }
                    });
                    return;
                }
            }
        }
        catch( JsonSyntaxException e ){}

        // Reached for any other 401 body, including one whose JSON syntax is malformed; logs out
        // with the wrong-credentials message.
        logout(context.getString(R.string.login_usernameorpasswordwrong));
    }


}
