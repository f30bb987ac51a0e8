/*
 * Shows a debug screen that lists the current account state as key/value rows and has buttons that
 * drive login, logout, account cancellation and login-config fetching. The list comes from a
 * JsonObject built from the bridge user info, device info and the SDK ticket stored in shared
 * preferences. The activity registers with EventBus in onCreate and unregisters in onDestroy. Each
 * sign-in or sign-out result event rebuilds that JSON and hands it to InfoAdapter.refresh, so the
 * rows follow the account state without reopening the screen.
 */
package com.teltaro.account

import android.content.Intent
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.lib.base.phone.PhoneInfo
import com.teltaro.R
import com.teltaro.account.event.SignInResultEvent
import com.teltaro.account.event.SignOutResultEvent
import com.teltaro.base.ImmersiveActivity
import com.teltaro.databinding.ActivityDebugAccountBinding
import com.teltaro.databinding.LayoutFuncLineBinding
import com.teltaro.jsbridge.BridgeDataFactory
import com.teltaro.os.AppRuntime
import com.union.account.UserCenterHttpHelper
import com.usercenter2345.library1.util.DataUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 账户调试页面
 *
 * 展示当前用户信息，并提供登录、登出、注销账户及获取登录配置的入口
 */
class DebugAccountActivity : ImmersiveActivity() {

    /**
     * Both are set in onCreate. They must not be read before it runs or after a failed
     * setContentView.
     */
    private lateinit var mDataBinding: ActivityDebugAccountBinding
    private lateinit var mInfoAdapter: InfoAdapter

    companion object {

        private const val TAG = "DebugAccountActivity"

        /**
         * Uses the app-wide context rather than an Activity, so FLAG_ACTIVITY_NEW_TASK is required
         * for startActivity to accept the launch.
         */
        @JvmStatic
        fun start() {
            val context = AppRuntime.getContext()
            context.startActivity(Intent(context, DebugAccountActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }

        /**
         * The click handlers ignore their View and only forward to the shared AccountManager or
         * UserCenterHttpHelper.
         */
        private fun onLoginClick(v: View) {
            AccountManager.getInstance().login()
        }

        private fun onLogoutClick(v: View) {
            AccountManager.getInstance().logout()
        }

        private fun onCancelAccountClick(v: View) {
            AccountManager.getInstance().cancelAccount()
        }

        private fun onFetchConfigClick(activity: DebugAccountActivity, v: View) {
            // The application context is passed so the request does not hold on to this activity.
            UserCenterHttpHelper.fetchLoginConfig(activity.applicationContext, "")
        }
    }

    /**
     * Builds a fresh snapshot on every call, so each refresh shows the state at that moment. The
     * ticket row reads the "ticketV4" preference that the user-center SDK stores.
     */
    private fun buildInfoJson(): JsonObject {
        val data = BridgeDataFactory.getUserInfo().toJsonObject()
        data.addProperty("", PhoneInfo.getDeviceInfo())
        data.addProperty("ticketInSDK", DataUtil.getSharePreData(AppRuntime.getContext(), "ticketV4"))
        return data
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_debug_account)
        // Registered before the adapter is built, so a result arriving during setup still reaches
        // the handlers. This is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)

        mDataBinding.accountsList.layoutManager = LinearLayoutManager(this)
        mInfoAdapter = InfoAdapter(this, buildInfoJson())
        mDataBinding.accountsList.adapter = mInfoAdapter

        mDataBinding.accountApply.setOnClickListener { onLoginClick(it) }
        mDataBinding.accountCancel.setOnClickListener { onLogoutClick(it) }
        mDataBinding.accountDelete.setOnClickListener { onCancelAccountClick(it) }
        mDataBinding.accountUpdate.setOnClickListener { onFetchConfigClick(this, it) }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread so the adapter can be refreshed directly. The list is rebuilt
     * whether the event reports success, failure or is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveSignInEvent(event: SignInResultEvent?) {
        Log.d(TAG, "onReceiveSignInEvent: ${event?.isSuccess}")

        mInfoAdapter.refresh(buildInfoJson())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveSignOutEvent(event: SignOutResultEvent?) {
        Log.d(TAG, "onReceiveSignOutEvent: ${event?.isSuccess}")

        mInfoAdapter.refresh(buildInfoJson())
    }

    /**
     * Shows one row per top-level key of the JsonObject. The keys list holds the key set in order
     * so a row position maps to a key.
     */
    class InfoAdapter(
        private val context: Context,
        private var datas: JsonObject
    ) : RecyclerView.Adapter<InfoAdapter.ViewHolder>() {

        private val keys = ArrayList<String>()

        init {
            keys.addAll(datas.keySet())
        }

        class ViewHolder(dataBinding: LayoutFuncLineBinding) :
            RecyclerView.ViewHolder(dataBinding.root) {
            var binding: LayoutFuncLineBinding = dataBinding
        }

        /**
         * The value is printed with JsonElement.toString, so string values appear quoted and
         * nested objects appear as raw JSON. For example, a name of Tom is shown as name: "Tom".
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val key = keys[position]
            holder.binding.title.text = "$key: ${datas.get(key)}"
            // The arrow is hidden because these rows only display data and have no action.
            holder.binding.arrowIcon.visibility = View.GONE
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = DataBindingUtil.inflate<LayoutFuncLineBinding>(
                LayoutInflater.from(context), R.layout.layout_func_line, parent, false
            )
            return ViewHolder(binding)
        }

        /**
         * datas and keys are replaced together so positions stay aligned with the new object.
         * notifyDataSetChanged then rebinds every row, because keys may have been added or
         * removed.
         */
        fun refresh(jo: JsonObject) {
            datas = jo
            keys.clear()
            keys.addAll(datas.keySet())
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            // This equals keys.size because both are taken from the same JsonObject.
            return datas.size()
        }
    }
}
