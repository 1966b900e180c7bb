/*
 * Runs two storage scans in parallel on the AsyncTask thread pool and publishes their results
 * through LiveData. loadAll resets the running total and the group list, then submits the APK-file
 * scan (ApkScanner, run by InstalledTask), the AppScanner scan (run by SizeTask) and a
 * ResultMerger, all sharing one CountDownLatch of 2. Each scan callback posts every found item to
 * itemLiveData, adds the item's size to totalSize under the ViewModel's lock and reposts the
 * formatted total. When a scan finishes it stores its group and counts the latch down. Once both
 * have counted down, the merger appends each non-empty group to groups and posts that list.
 */
package app.bridedex;

import android.os.AsyncTask;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

/**
 * 应用列表数据ViewModel
 *
 */
public final class ApkListViewModel extends ViewModel {

    /**
     * 内部类：本地安装包扫描任务
     */
    public final class InstalledTask implements Runnable {

        /**
         * Shared with the other scan task and with ResultMerger; it is counted down once, when
         * this scan finishes, and the merger cannot go on until both counts arrive.
         */
        public final CountDownLatch latch;

        /**
         * 内部类：本地安装包扫描回调
         */
        public final class InstalledCallback implements ScanCallback {

            @Override
            public void onScanFinished(AppGroup group) {
                ArrayList arrayList = new ArrayList();
                Intrinsics.checkNotNull(group);
                Iterator<AppInfo> it = group.getAllInfos().iterator();
                while (it.hasNext()) {
                    arrayList.add(it.next().copy());
                }
                // Stored as installedGroup, which ResultMerger reads after the latch opens; if
                // this never ran, the merger's null check would fail.
                ApkListViewModel.setInstalledGroup(ApkListViewModel.this, group);

                // Comes after the group is stored, so the await in ResultMerger sees
                // installedGroup already set.
                InstalledTask.this.getLatch().countDown();
            }

            /**
             * 查询到新的应用后，通知界面、累加大小并默认选中
             */
            @Override
            public void onAppFound(AppItem item) {
                ApkListViewModel.this.getItemLiveData().postValue(item);
                Intrinsics.checkNotNull(item);
                // The read-add-write is held under the ViewModel's monitor because both scans run
                // on separate pool threads. Without it, if both read 100 and add 20 and 30, one
                // writes 120 and the other 130, and one add is lost.
                synchronized (ApkListViewModel.this) { ApkListViewModel.this.setTotalSize(ApkListViewModel.this.readTotalSize() + item.getSize()); }
                // Items from this scan are marked selected; the SizeTask callback leaves selection
                // untouched.
                item.setSelected(true);
                // Uses postValue, so it is fine to call from this worker thread.
                ApkListViewModel.refreshSizeText(ApkListViewModel.this);
            }
        }

        public InstalledTask(CountDownLatch countDownLatch) {
            Intrinsics.checkParameterIsNotNull(countDownLatch, "countDownLatch");
            this.latch = countDownLatch;
        }

        @Override
        public void run() {
            // scanApks runs synchronously on this pool thread and reports only through the
            // callback.
            new ApkScanner().scanApks(
                    new InstalledCallback()
            );
        }

        public CountDownLatch getLatch() {
            return this.latch;
        }
    }

    /**
     * 内部类：应用扫描任务
     */
    public final class SizeTask implements Runnable {

        public final CountDownLatch latch;

        public final CountDownLatch getLatch() {
            return this.latch;
        }

        @Override
        public void run() {
            // Results arrive through SizeCallback; this task's latch count happens only in its
            // onScanFinished.
            new AppScanner().scan(new SizeCallback());
        }

        public SizeTask(CountDownLatch countDownLatch) {
            Intrinsics.checkParameterIsNotNull(countDownLatch, "countDownLatch");
            this.latch = countDownLatch;
        }

        /**
         * 内部类：应用扫描回调
         */
        public final class SizeCallback implements ScanCallback {

            @Override
            public void onScanFinished(AppGroup group) {
                Intrinsics.checkParameterIsNotNull(group, "group");
                // The flag is set before the group is stored and the latch is counted down, so the
                // merger sees it after its await.
                group.setFinished(true);

                ApkListViewModel.setApkGroup(ApkListViewModel.this, group);

                SizeTask.this.getLatch().countDown();
            }

            /**
             * 查询到新的应用后，通知界面并累加大小
             */
            @Override
            public void onAppFound(AppItem item) {
                Intrinsics.checkParameterIsNotNull(item, "item");
                ApkListViewModel.this.getItemLiveData().postValue(item);
                // Uses the same lock as the other callback, so adds from both scans are not lost.
                synchronized (ApkListViewModel.this) { ApkListViewModel.this.setTotalSize(ApkListViewModel.this.readTotalSize() + item.getSize()); }
                ApkListViewModel.refreshSizeText(ApkListViewModel.this);
            }
        }
    }

    /**
     * Group produced by the AppScanner run; null until that scan finishes.
     */
    public AppGroup apkGroup;
    public MutableLiveData<AppItem> itemLiveData = new MutableLiveData<>();
    public MutableLiveData<List<AppGroup>> groupsLiveData = new MutableLiveData<>();
    /**
     * Group produced by the ApkScanner run; null until that scan finishes.
     */
    public AppGroup installedGroup;
    /**
     * Replaced by a new list on each loadAll, filled by ResultMerger and read by sumSizes.
     */
    public List<AppGroup> groups;
    public MutableLiveData<String> sizeTextLiveData = new MutableLiveData<>();
    /**
     * Running byte total across both scans, updated by the callbacks under the ViewModel's lock.
     */
    public long totalSize;
    /**
     * The same pool runs both scans and the merger, and the merger holds one of its threads while
     * it waits.
     */
    public final Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

    public final long getTotalSize() {
        return this.totalSize;
    }

    public final void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public final MutableLiveData<List<AppGroup>> getGroupsLiveData() {
        return this.groupsLiveData;
    }

    public final MutableLiveData<AppItem> getItemLiveData() {
        return this.itemLiveData;
    }

    public final MutableLiveData<String> getSizeTextLiveData() {
        return this.sizeTextLiveData;
    }

    /**
     * Order matters: the latch must exist before the tasks that count it down are submitted.
     * totalSize and groups are reset here, so callbacks from an earlier load that is still running
     * would add into the new values.
     */
    public final void loadAll() {
        setTotalSize(0);
        this.groups = new ArrayList();
        List<AppGroup> list = this.groups;
        Intrinsics.checkNotNull(list);
        list.clear();
        // The count of 2 matches the two scan tasks started below.
        CountDownLatch countDownLatch = new CountDownLatch(2);
        startInstalledTask(countDownLatch);
        startPublisher(countDownLatch);
        this.executor.execute(new ResultMerger(countDownLatch));
    }

    public final void clearGroups() {
        // Only observers see the empty list; groups and totalSize stay unchanged.
        this.groupsLiveData.postValue(new ArrayList());
    }

    public final void startInstalledTask(CountDownLatch countDownLatch) {
        this.executor.execute(new InstalledTask(countDownLatch));
    }

    /**
     * 开启应用扫描任务
     */
    public final void startPublisher(CountDownLatch countDownLatch) {
        this.executor.execute(new SizeTask(countDownLatch));
    }

    /**
     * 等待两个扫描任务结束后，合并非空分组并发布
     */
    public final class ResultMerger implements Runnable {

        public final CountDownLatch latch;

        public ResultMerger(CountDownLatch countDownLatch) {
            Intrinsics.checkParameterIsNotNull(countDownLatch, "countDownLatch");
            this.latch = countDownLatch;
        }

        @Override
        public void run() {
            try {
                // Blocks until both scans have stored their groups and counted down.
                this.latch.await();
                // The AppScanner group is checked first, so it comes before the ApkScanner group
                // in the posted list. A group whose total size is 0 is left out, and if both are
                // empty an empty list is posted.
                AppGroup firstGroup = ApkListViewModel.getApkGroup(ApkListViewModel.this);
                Intrinsics.checkNotNull(firstGroup);
                if (firstGroup.getTotalSize() > 0) {
                    List groups = ApkListViewModel.getGroups(ApkListViewModel.this);
                    Intrinsics.checkNotNull(groups);
                    AppGroup addedApkGroup = ApkListViewModel.getApkGroup(ApkListViewModel.this);
                    Intrinsics.checkNotNull(addedApkGroup);
                    groups.add(addedApkGroup);
                }
                AppGroup secondGroup = ApkListViewModel.getInstalledGroup(ApkListViewModel.this);
                Intrinsics.checkNotNull(secondGroup);
                if (secondGroup.getTotalSize() > 0) {
                    List groups2 = ApkListViewModel.getGroups(ApkListViewModel.this);
                    Intrinsics.checkNotNull(groups2);
                    AppGroup addedInstalledGroup = ApkListViewModel.getInstalledGroup(ApkListViewModel.this);
                    Intrinsics.checkNotNull(addedInstalledGroup);
                    groups2.add(addedInstalledGroup);
                }
                ApkListViewModel.this.getGroupsLiveData().postValue(ApkListViewModel.getGroups(ApkListViewModel.this));
            } catch (InterruptedException th) {
                // The InterruptedException is rethrown unchecked, so run() can throw it even
                // though Runnable declares no checked exceptions.
                throw rethrow(th);
            }
        }

        /**
         * 不经声明地重新抛出受检异常
         */
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so the original exception object is thrown
            // unchanged; the RuntimeException return type only lets callers write throw
            // rethrow(...).
            throw (T) thrown;
        }
    }

    /**
     * 刷新大小
     */
    public final synchronized void updateSizeText() {
        // Synchronized on the same monitor as the callbacks' size updates, so it formats a total
        // that is not mid-update.
        MutableLiveData<String> mutableLiveData = this.sizeTextLiveData;
        String formatSize = StorageUtils.formatSize(this.totalSize);
        Intrinsics.checkNotNull(formatSize);
        mutableLiveData.postValue(formatSize);
    }

    /**
     * With total true it adds each group's total size, otherwise its selected size; an empty list
     * gives 0. Needs groups to be set, which loadAll does.
     */
    public final long sumSizes(boolean total) {
        // For groups with totals 300 and 200 and selected sizes 100 and 0, true gives 500 and
        // false gives 100.
        long sum = 0;
        List<AppGroup> list = this.groups;
        Intrinsics.checkNotNull(list);
        for (AppGroup appGroup : list) {
            if (total) {
                sum += appGroup.getTotalSize();
            } else {
                sum += appGroup.getSelectedSize();
            }
        }
        return sum;
    }

    public final long readTotalSize() {
        return this.totalSize;
    }

    // 供内部类使用的静态访问方法

    public static final void refreshSizeText(ApkListViewModel viewModel) {
        viewModel.updateSizeText();
    }

    public static final AppGroup getInstalledGroup(ApkListViewModel viewModel) {
        return viewModel.installedGroup;
    }

    public static final List getGroups(ApkListViewModel viewModel) {
        return viewModel.groups;
    }

    public static final AppGroup getApkGroup(ApkListViewModel viewModel) {
        return viewModel.apkGroup;
    }

    public static final void setInstalledGroup(ApkListViewModel viewModel, AppGroup group) {
        viewModel.installedGroup = group;
    }

    public static final void setApkGroup(ApkListViewModel viewModel, AppGroup group) {
        viewModel.apkGroup = group;
    }
}
