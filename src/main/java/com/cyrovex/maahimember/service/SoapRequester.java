/*
 * Sends one SOAP call in the background and reports the text reply to a listener. The constructor
 * stores the call details and, only when the network is available, starts an AsyncTask on the
 * shared thread pool with the map's url entry as the endpoint. The task turns every map entry into
 * a string property of the request, posts it with the given action, and hands the reply, or null
 * on any failure, to onTaskCompleted with the service code on the main thread.
 */
package com.cyrovex.maahimember.service;

import android.content.Context;
import android.os.AsyncTask;

import com.cyrovex.maahimember.constant.Constant;
import com.cyrovex.maahimember.utils.Utils;

import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * used for Requesting service with ksoap2
 * <p>
 * AsyncTask
 */

public class SoapRequester {
    private final String TAG = "SoapRequester";
    private AsyncTaskCompleteListener mAsynclistener;
    private AsyncCallWS request;
    private String methodName;
    private String soapAction;
    private Context activity;
    private int serviceCode;
    private Map<String, String> map;
    /**
     * If no network is found, no task starts and the listener is never stored, so the caller gets
     * no callback at all.
     */
    public SoapRequester(Context activity, Map<String, String> map,
                         String soapAction, String methodName, int serviceCode,
                         AsyncTaskCompleteListener mAsynclistener) {

        this.map = map;
        this.serviceCode = serviceCode;
        this.activity = activity;
        this.soapAction = soapAction;
        this.methodName = methodName;

        if (Utils.isNetworkAvailable(activity)) {

            this.mAsynclistener = mAsynclistener;
            request = (AsyncCallWS) new AsyncCallWS().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, map.get("url"));
        }
    }

    private class AsyncCallWS extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... param) {

            SoapObject request = new SoapObject(Constant.NAMESPACE, methodName);
            // The url entry is not removed from the map, so it is sent as a property too,
            // alongside the other parameters.
            for (String s : map.keySet()) {
                Utils.Log(TAG, s + "  < === >  " + map.get(s));
                PropertyInfo pi = new PropertyInfo();
                pi.setName(s);
                pi.setValue(map.get(s));
                pi.setType(String.class);
                request.addProperty(pi);
            }
            /*dont change this code 110*/
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // The dotNet flag makes ksoap2 encode the request the way .NET SOAP services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            /*dont change this code 110*/

            HttpTransportSE androidHttpTransport = new HttpTransportSE(param[0]);
            try {
                androidHttpTransport.call(soapAction, envelope);
                SoapPrimitive sa;
                // The cast assumes a simple value reply; a complex reply throws here, is caught
                // below and becomes a null result.
                sa = (SoapPrimitive) envelope.getResponse();
                return sa.toString();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mAsynclistener != null) {
                mAsynclistener.onTaskCompleted(result, serviceCode);
            }
        }
    }

}
