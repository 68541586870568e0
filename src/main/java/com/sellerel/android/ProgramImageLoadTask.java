/*
 * Downloads one banner image for the program activity in the background and hands it to
 * ProgramImageDisplayRunnable for display. doInBackground fetches the URL with an HTTP GET and
 * decodes the body into the bitmap field. onPostExecute, which AsyncTask calls on the UI thread,
 * then runs the display step. The bitmap field is the only state passed between the two steps, and
 * it is null after a failure, which the runnable treats as nothing to show. As with any AsyncTask,
 * one instance can run only once, so each image needs a new task.
 */
package com.sellerel.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

import com.sellerel.android.utils.ErrorReport;

final class ProgramImageLoadTask extends AsyncTask
{
	/**
	 * Written by the background download and read by the display runnable. Null means not found,
	 * failed, or not decodable as an image.
	 */
	Bitmap bitmap;
	final ActivityPatientProgram programActivity;
	
	private ProgramImageLoadTask(ActivityPatientProgram programActivity) {
		super();
		this.programActivity = programActivity;
	} // private ProgramImageLoadTask(ActivityPatientProgram programActivity)
	
	/**
	 * The byte argument only selects this package-visible constructor and is ignored.
	 */
	ProgramImageLoadTask(ActivityPatientProgram programActivity, byte unused) {
		this(programActivity);
	} // ProgramImageLoadTask(ActivityPatientProgram programActivity, byte unused)
	
	/**
	 * Always returns an empty string; the result travels in the bitmap field, not the return
	 * value.
	 */
	private String downloadBitmap(String... inputParams) {
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			
			HttpGet httpGet = new HttpGet(inputParams[0]);
			
			try {
				HttpResponse response = httpClient.execute(httpGet);
				
				int statusCode = response.getStatusLine().getStatusCode();
				
				// Only a 404 is treated as no image. Any other status, errors included, has its
				// body decoded, and a body that is not an image makes BitmapFactory return null.
				if (statusCode == HttpStatus.SC_NOT_FOUND)
					bitmap = null;
				else {
					final HttpEntity httpEntity = response.getEntity();
					
					// BufferedHttpEntity reads the whole body into memory before decoding starts.
					InputStream iStream = new BufferedHttpEntity(httpEntity).getContent();
											
					if (iStream != null) {
						bitmap = BitmapFactory.decodeStream(iStream);
					} // if (iStream != null)
				} // if (statusCode == HttpStatus.SC_NOT_FOUND)
			} // try
			catch(SocketTimeoutException timeoutException) {
				// Timeouts, unknown hosts and every other failure during the request only leave
				// bitmap null; none of them reach the user.
				bitmap = null;
			} // catch(SocketTimeoutException timeoutException)
			catch(IllegalStateException illegalStateException) {
				bitmap = null;
			} // catch(IllegalStateException illegalStateException) 
			catch(UnknownHostException unknownHostException) {
				bitmap = null;
			} // catch(UnknownHostException unknownHostException) 
			catch(Exception error) {
				bitmap = null;
			} // catch(Exception error)
			finally {
				// A new client is created for each download, so its connection manager is shut
				// down after every request, whether it succeeded or failed.
				httpClient.getConnectionManager().shutdown();
			} // finally
		} // try
		catch(Exception error) {
			// This outer catch only sees failures outside the request block, such as HttpGet
			// rejecting a malformed URL. Those are recorded and sent to the error activity with
			// severity 0.
			ActivityError.lastError = 
				new ErrorReport(this.getClass().toString(), error);
			
			Intent intent = new Intent(this.programActivity.context,
									   ActivityError.class);
			
			intent.putExtra("severity", 0);
			
			this.programActivity.startActivity(intent);
		} // catch(Exception error)
		
		return "";
	} // private String downloadBitmap(String... inputParams)
	
	@Override
	protected final Object doInBackground(Object[] inputParams) {
		// The first parameter is the banner's image URL.
		return downloadBitmap((String) inputParams[0]);
	} // protected final Object doInBackground(Object[] inputParams)
	
	@Override
	protected final void onPostExecute(Object notUsed) {
		try {
			// Because onPostExecute already runs on the UI thread, runOnUiThread runs the display
			// step at once.
			programActivity.runOnUiThread(new ProgramImageDisplayRunnable(this));
		} // try
		catch(Exception error) {
			ActivityError.lastError = 
				new ErrorReport(this.getClass().toString(), error);
			
			Intent intent = new Intent(this.programActivity.context,
									   ActivityError.class);
			
			intent.putExtra("severity", 0);
			
			this.programActivity.startActivity(intent);
		} // catch(Exception error)
	} // protected final void onPostExecute(Object notUsed)
} // final class ProgramImageLoadTask extends AsyncTask
