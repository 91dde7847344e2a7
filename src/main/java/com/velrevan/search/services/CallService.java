/*
 * Job service whose two overridden callbacks ignore the job parameters: c always returns false and
 * d always returns true.
 */
package com.velrevan.search.services;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class CallService extends JobService
{
    @Override
    public boolean c(JobParameters job)
    {
        return false;
    }

    @Override
    public boolean d(JobParameters job)
    {
        return true;
    }
}
