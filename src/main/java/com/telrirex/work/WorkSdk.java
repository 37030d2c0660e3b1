package com.telrirex.work;

import android.app.Activity;
import android.content.Context;

/**
 * The work SDK's entry under its published name; the work is done by {@link WorkLauncher}.
 */
public class WorkSdk {

  public static void init(Context context, String appKey, boolean useTestServer) {
    WorkLauncher.initServer(context, appKey, useTestServer);
  }

  public static void initWithHost(Context context, String appKey, String hostUrl) {
    WorkLauncher.initSdk(context, appKey, hostUrl);
  }

  public static void startTask(Activity activity, String token, String thirdUserId, String taskId) {
    WorkLauncher.startWorkWithPermissions(activity, token, thirdUserId, taskId);
  }
}
