// Stand-in for the ExoPlayer 2.9 download classes, written for this project: only what the app uses.
package com.google.android.exoplayer2.scheduler;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;

/**
 * A {@link Scheduler} on the platform's JobScheduler (Android 5.0 and later): a job that needs a
 * network connection starts the service. {@link PlatformSchedulerService} must be declared in the
 * manifest with the permission android.permission.BIND_JOB_SERVICE.
 */
@TargetApi(21)
public final class PlatformScheduler implements Scheduler {

    private static final String KEY_SERVICE_PACKAGE = "service_package";
    private static final String KEY_SERVICE_CLASS = "service_class";
    private static final String KEY_SERVICE_ACTION = "service_action";

    private final int jobId;
    private final ComponentName jobServiceComponentName;
    private final JobScheduler jobScheduler;

    public PlatformScheduler(Context context, int jobId) {
        this.jobId = jobId;
        jobServiceComponentName = new ComponentName(context, PlatformSchedulerService.class);
        jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    @Override
    public boolean schedule(ComponentName service, String serviceAction) {
        PersistableBundle extras = new PersistableBundle();
        extras.putString(KEY_SERVICE_PACKAGE, service.getPackageName());
        extras.putString(KEY_SERVICE_CLASS, service.getClassName());
        extras.putString(KEY_SERVICE_ACTION, serviceAction);
        JobInfo jobInfo = new JobInfo.Builder(jobId, jobServiceComponentName)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setExtras(extras)
                .build();
        return jobScheduler.schedule(jobInfo) == JobScheduler.RESULT_SUCCESS;
    }

    @Override
    public boolean cancel() {
        jobScheduler.cancel(jobId);
        return true;
    }

    /**
     * Runs the scheduled job: starts the service it names.
     */
    public static final class PlatformSchedulerService extends JobService {

        @Override
        public boolean onStartJob(JobParameters params) {
            PersistableBundle extras = params.getExtras();
            Intent intent = new Intent(extras.getString(KEY_SERVICE_ACTION))
                    .setComponent(new ComponentName(extras.getString(KEY_SERVICE_PACKAGE),
                            extras.getString(KEY_SERVICE_CLASS)));
            startService(intent);
            // Nothing left to do in the job itself.
            return false;
        }

        @Override
        public boolean onStopJob(JobParameters params) {
            return false;
        }
    }
}
