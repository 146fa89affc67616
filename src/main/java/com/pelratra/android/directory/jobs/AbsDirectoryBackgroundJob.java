/*
 * Base class for directory jobs. It creates the Retrofit directory service on first use and reuses
 * that one instance for later calls within the same job.
 */
package com.pelratra.android.directory.jobs;

import com.pelratra.android.core.jobs.BackgroundJob;
import com.pelratra.android.core.net.ServiceFactory;

abstract class AbsDirectoryBackgroundJob extends BackgroundJob {

    private DirectoryRetrofitService directoryRetrofitService;

    AbsDirectoryBackgroundJob(int jobId) {
        super(jobId);
    }

    final DirectoryRetrofitService getDirectoryService() {
        if (directoryRetrofitService == null) {
            directoryRetrofitService = ServiceFactory.newService(DirectoryRetrofitService.class);
        }
        return directoryRetrofitService;
    }
}
