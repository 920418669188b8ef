/*
 * Callback that receives the AppUpdateInfo once an update check finishes.
 */
package sd.sazs.erd.update;

public interface CheckAppUpdateCallBack {
	public void onCheckAppUpdateFinish(AppUpdateInfo updateInfo);
}
