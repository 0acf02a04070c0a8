package com.cyrovex.maahimember.service;

/**
 * Used for Asyncronous response
 *
 */
public interface AsyncTaskCompleteListener {
	/**
	 * Invoked when the AsyncTask has Completed its execution.
	 * 
	 * @param result
	 *            The resulting object from the AsyncTask.
	 * @param service_code
	 *            A user-defined identifier for the service.
	 */
	public void onTaskCompleted(String result, int service_code);
}
