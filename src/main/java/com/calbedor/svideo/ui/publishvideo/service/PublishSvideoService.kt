/*
 * Runs video publish jobs one at a time on a background thread inside a started service.
 * onStartCommand queues a PublishWork built from the intent's PublishVideoBean, and it can also
 * stop the current job. MyThread takes jobs from the shared queue and hands each one the
 * main-thread Handler. The Handler expects every status Message to carry a
 * PublishVideoNotificationBean under "notification". It rebroadcasts the bundle locally and
 * updates mIsUploading, which the worker loop polls to decide when to take the next job; onCreate
 * starts the thread, and onDestroy ends its loop.
 */
package com.calbedor.svideo.ui.publishvideo.service

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.calbedor.lib.sp.UserHelper
import com.calbedor.svideo.ui.publishvideo.PublishVideoBean

class PublishSvideoService : Service() {
    val TAG = "PublishSvideoService"
    companion object {
        @JvmStatic
        val HANDLER_MESSAGE_CODE_OK = 0//成功
        @JvmStatic
        val HANDLER_MESSAGE_CODE_EMPTY = -2//空闲
        @JvmStatic
        val HANDLER_MESSAGE_CODE_STAR = -1 //开始
        @JvmStatic
        val HANDLER_MESSAGE_CODE_ERR = 1000 //失败
        @JvmStatic
        val HANDLER_MESSAGE_CODE_STEP_1 = 1
        @JvmStatic
        val HANDLER_MESSAGE_CODE_STEP_2 = 2
        @JvmStatic
        val HANDLER_MESSAGE_CODE_STEP_3 = 3
        @JvmStatic
        val HANDLER_MESSAGE_CODE_STEP_4 = 4
        @JvmStatic
        val HANDLER_MESSAGE_CODE_STEP_5 = 5
        @JvmStatic
        val HANDLER_MESSAGE_CODE_ERROR = 10
        @JvmStatic
        val HANDLER_MESSAGE_CODE_FILE_NOT = 11 //找不到视频文件
        @JvmStatic
        val HANDLER_MESSAGE_CODE_TOKEN_ERROR = 12 //返回token错误
        @JvmStatic
        val HANDLER_MESSAGE_CODE_TOKEN_DATA_LOSE = 13; //返回token错误 数据丢失
        @JvmStatic
        val HANDLER_MESSAGE_CODE_TOKEN_GET_TOKEN_FAIL = 30
        @JvmStatic
        val HANDLER_MESSAGE_CODE_TOKEN_GET_CHECK_FAIL = 32
        @JvmStatic
        val HANDLER_MESSAGE_CODE_TOKEN_UPLOAD_VIDEO_FAIL = 34
        @JvmStatic
        val HANDLER_MESSAGE_CODE_TOKEN_UPLOAD_IMAGE_FAIL = 36
        @JvmStatic
        val HANDLER_MESSAGE_CODE_TOKEN_PUBLICK_FAIL = 38

        /**
         * The worker thread, the Handler and setInterruptState all share this flag; it is volatile
         * so the polling loop sees writes made on the main thread.
         */
        @Volatile
        var mIsUploading = false         // 是否在上传 防止同时多个上传

        @JvmStatic
        val FLAG_PUBLISH_VIDEO_STOP_STATUS = "FLAG_PUBLISH_VIDEO_STOP_STATUS"

        //发布状态本地广播的 action
        @JvmStatic
        val PUBLISH_LOCAL_BROADCASE_ACTION = "com.calbedor.svideo.ui.publishvideo.service.receiver"
    }


    private lateinit var workThread: MyThread
    /**
     * The service's main thread adds to this list and the worker thread removes from it, so both
     * sides lock on the list itself.
     */
    private val workQueue = ArrayList<PublishWork>(1024)
    /**
     * Callbacks run on the main looper. Returning false also lets the Handler's own handleMessage
     * run, and a plain Handler does nothing there.
     */
    var handler: Handler = Handler(Looper.getMainLooper(), Handler.Callback { message ->

        if(!workThread.isInterrupted){
            var intent = Intent(PUBLISH_LOCAL_BROADCASE_ACTION)
            intent.putExtras(message.data!!)

            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

            // The !! means a message without a "notification" parcel throws here on the main
            // thread.
            var publishVideoNotificationBean =message.data!!.getParcelable<PublishVideoNotificationBean>("notification")!!
            if(publishVideoNotificationBean.code != HANDLER_MESSAGE_CODE_EMPTY) {
                Log.d(
                        TAG,
                        "Handler() called: publishVideoNotificationBean code=${publishVideoNotificationBean.code}, isInterrupted=${workThread.isInterrupted}"
                )
            }

            // For example, code 3 falls in 1..5 and keeps the flag true. Codes such as
            // HANDLER_MESSAGE_CODE_ERROR (10) or 30–38 match no branch and leave the flag as it
            // was.
            when (publishVideoNotificationBean.code) {
                HANDLER_MESSAGE_CODE_EMPTY -> {
                    //线程队列为空时的code
                    mIsUploading = false
                }
                HANDLER_MESSAGE_CODE_STAR -> {
                    mIsUploading = true

                }
                HANDLER_MESSAGE_CODE_OK -> {
                    mIsUploading = false
                }
                HANDLER_MESSAGE_CODE_ERR -> {
                    mIsUploading = false
                }
                in HANDLER_MESSAGE_CODE_STEP_1..HANDLER_MESSAGE_CODE_STEP_5 -> {
                    mIsUploading = true

                }
            }

        }else{
            Log.d(TAG,"Handler : 线程已经中断，停止发布")
        }


        false
    })

    class MyThread(var workQueue: ArrayList<PublishWork>, var handler: Handler) : Thread() {
        @Volatile
        var publishWork: PublishWork? = null
        //能不能终止发布视频的线程
        var isCanInterrupt = false
        @Volatile
        var isCancel = false

        override fun run() {
            while (!isCancel) {
                // The loop picks up no new work while a task is running. It polls every second
                // until the Handler clears the flag on an OK, ERR or EMPTY code, or a stop does.
                if (mIsUploading) {
                    sleep(1000)
                } else {
                    runTask()
                }
            }
            super.run()
        }

        private fun runTask() {
            // The newest job is taken first: with queue [A, B], B runs before A.
            val nextWork = synchronized(workQueue) {
                if (workQueue.size == 0) null else workQueue.removeAt(workQueue.lastIndex)
            }
            if (nextWork == null) {
                // An empty queue posts an EMPTY status about once a second, and the Handler
                // answers it by clearing mIsUploading.
                val message = Message()
                val mBundle = Bundle()
                mBundle.putParcelable("notification", PublishVideoNotificationBean(HANDLER_MESSAGE_CODE_EMPTY, "", "", "", 0, "", null))
                message.data = mBundle
                handler.sendMessage(message)
                sleep(1000)
            } else {
                this.publishWork = nextWork
                // The flag is set before the job starts, so the loop will not take a second job
                // before the Handler sees the job's first status.
                mIsUploading = true
                publishWork?.run(handler)
            }
        }

        /**
         * 设置线程是否可以终止
         * @param isCanInterrupt Boolean
         */
        fun setInterruptState(isCanInterrupt: Boolean) {
            this.isCanInterrupt = isCanInterrupt
            publishWork?.interrupted = isCanInterrupt
            // Passing true stops the current work and saves its state. Calls from onStartCommand
            // run on the main thread, so they never take the runTask branch below.
            if (isCanInterrupt) {
                publishWork?.interruptedAndSavePublishVideo()
                // The stopped work posts no further status, so the loop is released here for
                // the next queued publish.
                mIsUploading = false
            } else if (Thread.currentThread() === this) {
                runTask()
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        mIsUploading = false
        workThread = MyThread(workQueue, handler)
        workThread.start()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // When the system restarts the service it can pass a null intent, and in that case nothing
        // is queued or changed.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId)
        }
        // Every non-null intent resets the stop state, so a plain publish intent without the flag
        // sets it to false. The stop state is applied before the new work is queued.
        setStopPublishVideoStatus(intent)

        var publishVideoBean = intent.getParcelableExtra<PublishVideoBean>("publishVideoBean")

        if (publishVideoBean != null) {
            // The user id is read when the job is queued, not when it runs.
            val publishWork = PublishWork(applicationContext, publishVideoBean,UserHelper.getInstance().userId)
            synchronized(workQueue) {
                workQueue.add(publishWork)
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * 根据 intent 中的标记设置发布线程是否中断
     */
    private fun setStopPublishVideoStatus(intent:Intent){
        // If the extra is missing, it defaults to false, which is the resume path.
        val pushVideoStopStatus = intent.getBooleanExtra(FLAG_PUBLISH_VIDEO_STOP_STATUS, false)
        Log.d(TAG,"onStartCommand: pushVideoStopStatus=$pushVideoStopStatus")
        if (pushVideoStopStatus) {
            workThread.setInterruptState(true)
        } else {
            workThread.setInterruptState(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The loop sees this flag only after its current sleep or task returns. The thread is not
        // interrupted.
        workThread.isCancel = true
    }
}
