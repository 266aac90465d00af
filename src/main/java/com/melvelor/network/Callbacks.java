/*
 * Turns a finished HTTP response into either a typed success call or error handling. The static
 * helpers parse error bodies with Gson and return null or 0 when the JSON syntax is bad.
 * MelvelorCallback.callback records the status and then routes the response. A 404 goes to
 * onNotFound, a failed checkResponse goes to onCheckFailed (401, 402, 403, 406 or network error),
 * and anything else is marshalled and passed to onSuccess. Subclasses supply marshal as the raw
 * string, an org.json object, a Gson type or null. Setters return the callback so calls chain, and
 * an Activity context turns off silent mode so toasts and dialogs can appear.
 */
package com.melvelor.network;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.melvelor.App;
import com.melvelor.auth.OAuth;
import com.melvelor.classes.MelvelorActivity;
import com.melvelor.classes.MelvelorBaseFragment;
import com.melvelor.credits.CreditsHolder;
import com.melvelor.data.ErrorResponse;
import com.melvelor.data.ErrorResponseMissingData;
import com.melvelor.data.ErrorResponsePaymentRequired;
import com.melvelor.data.PurchaseRequest;
import com.melvelor.login.Splash;
import com.melvelor.missingdata.MissingData;
import com.melvelor.util.GsonHelper;
import com.melvelor.util.RemoteLog;
import com.melvelor.vip.VipHolder;
import com.pinkapp.R;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class Callbacks {



    /**
     * Only a JsonSyntaxException is swallowed, giving null; any other Gson exception reaches the
     * caller.
     */
    public static ErrorResponse getErrorResponse( String responseBody )
    {
        ErrorResponse err = null;

        try
        {
            err = GsonHelper.getInstance().fromJson(responseBody, ErrorResponse.class);
        }
        catch( JsonSyntaxException e )
        {
            //Do Nothing
        }

        return err;
    }

    /**
     * Same parsing rule as getErrorResponse, but into the missing-data shape used for 403
     * responses with code 4031.
     */
    public static ErrorResponseMissingData getMissingDataResponse( String responseBody )
    {
        ErrorResponseMissingData res = null;

        try
        {
            res = GsonHelper.getInstance().fromJson(responseBody, ErrorResponseMissingData.class);
        }
        catch( JsonSyntaxException e )
        {
            //Do Nothing
        }

        return res;
    }

    public static String getErrorMessage( String responseBody )
    {
        ErrorResponse err = getErrorResponse( responseBody );
        // Null means the body could not be parsed; callers treat null as "no server message".
        return err != null ? err.getErrorMessage() : null;
    }

    public static int getErrorCode( String responseBody )
    {
        ErrorResponse err = getErrorResponse( responseBody );
        // 0 means "no code": it is returned when the body is unparseable or has no error object,
        // so a check against 4031 fails in both cases.
        return err != null && err.getError() != null ? err.getError().getCode() : 0;
    }

    /**
     * With no active network getActiveNetworkInfo returns null, and the resulting exception is
     * caught, so the result stays false.
     */
    public static boolean isDataConnected() {
        boolean connected = false;
        try {
            ConnectivityManager conManager = (ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
            connected = networkInfo.isConnectedOrConnecting();
        } catch (Exception ignored) {
        }
         return connected;
    }

    public abstract static class MelvelorCallback<T> {
        /**
         * Starts silent, so errors are only logged; setContext with an Activity or
         * setSilent(false) lets canShowMessage allow toasts and dialogs.
         */
        private boolean isSilent = true;
        /**
         * When true, a delivered success leaves the dialog showing, because callback returns
         * before its final hideProgressDialog.
         */
        private boolean passProgressDialog;
        private boolean passProgressDialogOnError;
        private ProgressDialog progressDialog;
        private OnUnauthorizedListener unauthorizedListener;
        /**
         * Overwritten at the start of every callback and read by the error handlers and
         * isMissingDataResponse.
         */
        protected int httpStatus;
        protected Context context;
        protected Activity activity;
        protected int loaderMessage;
        /**
         * Package-private; Request fills it through setUrl so GsonCallback can include it in
         * remote parse-error logs.
         */
        String url;

        public String getUrl() {
            return url;
        }

        public MelvelorCallback setUrl(String url) {
            this.url = url;
            return this;
        }

        public MelvelorCallback setPassProgressDialog( boolean passProgressDialog )
        {
            this.passProgressDialog = passProgressDialog;
            return this;
        }

        public ProgressDialog getProgressDialog()
        {
            return progressDialog;
        }

        /**
         * The dialog must be non-null, because it is shown immediately instead of waiting for
         * start().
         */
        public MelvelorCallback setProgressDialog(ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
            this.progressDialog.show();
            return this;
        }

        public MelvelorCallback setLoaderMessage( int stringId )
        {
            this.loaderMessage = stringId;
            return this;
        }
        /**
         * Only stores the message id; the dialog itself is built in start() and only when an
         * Activity context is present.
         */
        public MelvelorCallback showLoader(){
            return setLoaderMessage(R.string.list_loadingtext);
        }

        /**
         * setContext must come before this call, because the loader dialog is built only when the
         * message id is positive and an activity is known. If show throws, the reference is
         * cleared so later hide calls skip it.
         */
        public MelvelorCallback start() {
            if( loaderMessage > 0 && this.activity != null ){
                this.progressDialog = new ProgressDialog(activity);
                this.progressDialog.setMessage(activity.getString(loaderMessage));
            }
            if (progressDialog != null) {
                try {
                    this.progressDialog.show();
                } catch (Exception e) {
                    this.progressDialog = null;
                }
            }
            return this;
        }


        /**
         * A non-Activity context leaves activity null and keeps the current silent flag, so
         * messages stay suppressed unless setSilent(false) was called.
         */
        public MelvelorCallback setContext(Context context) {
            this.context = context;
            if( context instanceof Activity ) {
                this.activity = (Activity) context;
                this.isSilent = false;
            }
            return this;
        }

        public void setUnauthorizedListener(OnUnauthorizedListener unauthorizedListener) {
            this.unauthorizedListener = unauthorizedListener;
        }

        public MelvelorCallback() {
        }

        public MelvelorCallback(Context context) {
            setContext(context);
        }

        /**
         * Hook run first in callback for every status, before any routing or dialog handling.
         */
        protected void onRequestFinished(){

        }

        /**
         * Dismiss errors are swallowed so error handling can continue.
         */
        public void hideProgressDialog() {
            if (progressDialog != null && progressDialog.isShowing()) {
                try{
                    progressDialog.dismiss();
                }catch(Exception e){

                }
            }
        }

        /**
         * Shows the server message as a toast when it is non-empty and messages are allowed;
         * otherwise logs the status with the (possibly empty) message.
         */
        public void onNotFound(String responseBody) {
            String msg = getErrorMessage(responseBody);
            if( msg == null ) msg = "";

            if( msg != null && msg.length() > 0 && canShowMessage() )
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            else
                Timber.e("HTTP Response Error: " + httpStatus + " - " + msg);
        }

        /**
         * Without a listener a 401 is dropped; Request registers itself here in its constructor.
         */
        public void onUnauthorized(String responseBody) {
            if( unauthorizedListener != null ) unauthorizedListener.onUnAuthorized(responseBody);
        }

        /**
         * A JSONException thrown here keeps onSuccess from running; callback logs it and may show
         * an unknown-error toast.
         */
        abstract protected T marshal(String responseBody) throws JSONException;

        public abstract void onSuccess(T data);

        public void setSilent(boolean isSilent) {
            this.isSilent = isSilent;
        }

        boolean isSilent() {
            return isSilent;
        }

        /**
         * For example, an Activity that is finishing or lacks window focus gives false, while a
         * non-Activity context with setSilent(false) gives true because activity is null.
         */
        boolean canShowMessage(){
            return !isSilent() &&
                    (activity == null || (!activity.isFinishing() && activity.hasWindowFocus()));
        }

        protected void showErrorMessage(String errorMessage) {
            if (canShowMessage() && errorMessage != null && errorMessage.length() > 0)
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
        }

        protected void networkError() {
            if( canShowMessage() ) Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
        }

        /**
         * Only a MelvelorActivity host can show the missing-data screen; other contexts ignore it.
         */
        protected void showMissingData(ErrorResponseMissingData missingData) {
            if( activity instanceof MelvelorActivity )
                MissingData.showFrom(activity, missingData);
        }

        public boolean isMissingDataResponse(String response) {
            // For example, status 403 with error code 4031 gives true, and 403 with any other
            // code, or with an unparseable body, gives false.
            return httpStatus == 403 && Callbacks.getErrorCode(response) == 4031;
        }

        /**
         * A JsonParseException from parsing propagates to onCheckFailed, which falls back to the
         * plain error message.
         */
        protected void onPaymentRequired(String responseBody) {
            Intent intent = null;

            ErrorResponsePaymentRequired errorResponsePaymentRequired =
                    GsonHelper.getInstance().fromJson(responseBody, ErrorResponsePaymentRequired.class);

            PurchaseRequest request = errorResponsePaymentRequired.getPurchaseRequest();
            // Example: price 50, balance 80 and VIP required opens VipHolder; price 100 and
            // balance 30 opens CreditsHolder; price 50, balance 80 and no VIP required toasts the
            // description.
            if (request != null && canShowMessage()) {
                // enough credits, you just need vip
                if (request.getPrice() <= request.getBalance() && request.isVipRequired()) {
                    intent = new Intent(context, VipHolder.class)
                            .putExtra("purchaseRequest", GsonHelper.getInstance().toJson(request))
                            .putExtra("referrer", request.getReferrer());
                }
                // not enough credits for this purchase
                else if (request.getPrice() > request.getBalance()) {
                    intent = new Intent(context, CreditsHolder.class).
                            putExtra("purchaseRequest", GsonHelper.getInstance().toJson(request));
                }
                else {
                    showErrorMessage(request.getDescription());
                }


                if (intent != null) {
                    // With an activity the screen starts with request code 47 so the activity gets
                    // a result; otherwise it starts plainly from the context.
                    if (activity != null) {
                        activity.startActivityForResult(intent, 47);
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
        }
        /**
         * errorMsg starts as "Error: status - body" for statuses of 400 or more, and a parsed
         * server message replaces it. A 401 always goes to onUnauthorized, even in silent mode;
         * silent mode then only logs. For example, a 500 whose getErrorMessage is null toasts
         * "Error: 500 - " plus the body, while a 2xx with a null body leaves errorMsg null and
         * shows nothing.
         */
        protected void onCheckFailed(String responseBody) {

            String errorMsg = null;

            if( httpStatus >= 400 ) errorMsg = "Error: " + httpStatus + " - " + responseBody;

            String msg = getErrorMessage(responseBody);
            if( msg != null ) errorMsg = msg;

            if( httpStatus == 401 )  {
                onUnauthorized(responseBody);
            }
            else if( isSilent() ) {
                if( errorMsg != null ) Timber.e("HTTP Response Error: " + errorMsg);
            }
            else if( httpStatus == 406 )
            {
                // A 406 reopens Splash with isUpdateRequired set.
                final Bundle bundle = new Bundle();
                bundle.putBoolean("isUpdateRequired", true);
                Splash.show(context, bundle);
            }
            else if( httpStatus == 402 ) {
                try{
                    onPaymentRequired(responseBody);
                }
                catch( JsonParseException e )
                {
                    showErrorMessage(msg);
                }
            }
            else if( httpStatus == 403 ) {
                if( this.isMissingDataResponse(responseBody) ) {
                    ErrorResponseMissingData missingData = Callbacks.getMissingDataResponse(responseBody);
                    showMissingData(missingData);
                }
                else showErrorMessage(msg);
            }
            else if( httpStatus == OAuth.NETWORK_ERROR ) {
                networkError();
            }
            else {
                showErrorMessage(errorMsg);
            }
        }

        /**
         * Any 2xx with a non-null body passes; a 204 with a null body fails and goes to
         * onCheckFailed.
         */
        protected boolean checkResponse(String responseBody, int status) {
            return status >= 200 && status < 300 && responseBody != null;
        }

        /**
         * Hook: returning false means a parsed response is dropped without onSuccess, and the
         * dialog is hidden at the end of callback.
         */
        protected boolean onExecuteSuccessCallback() {
            return true;
        }

        /**
         * Every path except a delivered success reaches the final hideProgressDialog.
         * OutOfMemoryError from marshal or from the handlers is passed to App.onOutOfMemory
         * instead of crashing.
         */
        public void callback(String callUrl, String responseBody, int status) {

            this.httpStatus = status;

            onRequestFinished();

            try {
                if( status == 404 ) {
                    hideProgressDialog();
                    onNotFound(responseBody);
                }
                else if (!checkResponse(responseBody, status)) {
                    if( !passProgressDialogOnError ) hideProgressDialog();
                    onCheckFailed(responseBody);
                }
                else {
                    try {

                        // Times marshal so slow parses over 5 ms show up in the debug log.
                        Date before = new Date();

                        T obj = marshal(responseBody);

                        Date after = new Date();

                        long millis = after.getTime() - before.getTime();

                        if( millis > 5 ) {
                            Timber.d("Non-Blocking response parsing. Took " + millis + "ms");
                        }
                        if (onExecuteSuccessCallback()) {
                            if (!passProgressDialog) hideProgressDialog();
                            onSuccess(obj);
                            return;
                        }

                    } catch (JSONException e) {
                        Timber.e(e);
                        if (canShowMessage()) Toast.makeText(context, R.string.unknownerror, Toast.LENGTH_LONG).show();
                    } catch (OutOfMemoryError e) {
                        App.onOutOfMemory();
                    }
                }
            } catch (OutOfMemoryError e) {
                App.onOutOfMemory();
            }
            hideProgressDialog();
        }


        /**
         * Lets Gson failures in GsonCallback travel through the JSONException handling in
         * callback.
         */
        static class MarshalException extends JSONException{
            public MarshalException() {
                super("MarshalException");
            }
        }

    }

    static interface OnUnauthorizedListener {
        public void onUnAuthorized(String responseBody);
    }

    /**
     * setFragment here does not set the context, so toasts still depend on a separate setContext.
     * When the fragment is detached or has no activity, checkResponse fails and the response goes
     * to onCheckFailed instead of onSuccess.
     */
    static public abstract class JSONFragmentCallback extends JSONCallback {
        protected Fragment mFragment;

        public JSONFragmentCallback setFragment( Fragment fragment )
        {
            mFragment = fragment;
            return this;
        }

        @Override
        protected boolean checkResponse(String response, int status) {
            if (!onExecuteSuccessCallback())
                return false;
            return super.checkResponse(response, status);
        }

        @Override
        protected boolean onExecuteSuccessCallback() {
            return mFragment != null && !mFragment.isDetached() && mFragment.getActivity() != null;
        }

    }


    static public abstract class GsonFragmentCallback<T> extends GsonCallback<T> {
        protected Fragment mFragment;

        public GsonFragmentCallback(Class<T> type) {
            super(type);
        }

        public GsonFragmentCallback(Class<T> type, Fragment fragment) {
            super(type);
            setFragment(fragment);
        }

        /**
         * The fragment must be non-null; its activity becomes the context, so a fragment already
         * attached to an Activity also turns off silent mode.
         */
        public void setFragment( Fragment fragment )
        {
            mFragment = fragment;
            setContext(fragment.getActivity());
        }

        @Override
        protected boolean checkResponse(String response, int status) {
            // Fails the check when the fragment is unusable, so even a 2xx response is treated as
            // failed and never marshalled.
            if (!onExecuteSuccessCallback())
                return false;
            return super.checkResponse(response, status);
        }

        @Override
        protected boolean onExecuteSuccessCallback() {
            return mFragment != null && !mFragment.isDetached() && mFragment.getActivity() != null;
        }

        @Override
        protected void showMissingData(ErrorResponseMissingData missingData) {
            // Requires the fragment to be added as well as to be a MelvelorBaseFragment; otherwise
            // the missing-data response is ignored.
            if( mFragment instanceof MelvelorBaseFragment && mFragment.isAdded() )
                MissingData.showFrom(mFragment, missingData);
        }
    }

    static abstract public class StringCallback extends MelvelorCallback<String> {
        @Override
        protected String marshal(String responseBody) throws JSONException {
            return responseBody;
        }
    }

    static abstract public class JSONCallback extends MelvelorCallback<JSONObject> {
        @Override
        protected JSONObject marshal(String responseBody) throws JSONException {
            return new JSONObject(responseBody);
        }
    }

    static abstract public class GsonCallback<T> extends MelvelorCallback<T> {
        /**
         * The target class for Gson; it is fixed at construction.
         */
        protected Class<T> type;

        public GsonCallback(Class<T> type, Context context ) {
            super(context);
            this.type = type;
        }

        public GsonCallback(Class<T> type) {
            this.type = type;
        }

        @Override
        protected T marshal(final String responseBody) throws JSONException {
            try {
                return GsonHelper.getInstance().fromJson(responseBody, type);
            } catch (JsonParseException e) {
                // if parsing the JSON fails, report the error together with the URL and the
                // response body via RemoteLog on the main thread.
                Runnable postLog = new Runnable() {
                    @Override
                    public void run() {
                        RemoteLog.log( getUrl(), e.getLocalizedMessage(), responseBody );
                    }
                };
                // Posts to the activity's UI thread when one is known, otherwise to the main
                // looper, so the log call always runs on the main thread.
                if (activity != null) {
                    activity.runOnUiThread(postLog);
                } else {
                    new Handler(Looper.getMainLooper()).post(postLog);
                }
                throw new MarshalException();
            }
        }
    }

    /**
     * Ignores the body and does nothing on success; failures still get the default
     * MelvelorCallback handling.
     */
    static public class NullCallback extends GsonCallback<Object> {
        public NullCallback() {
            super(Object.class);
        }

        @Override
        protected Object marshal(String responseBody) {
            return null;
        }

        @Override
        public void onSuccess(Object data) {
            /* NOP */
        }
    }
}
