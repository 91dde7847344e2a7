package com.velrevan.search.networkclasses;

/**
 * The background task of the older form and upload screens: the platform AsyncTask under the
 * package's own name (its simple name matches, so the superclass is written out).
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
