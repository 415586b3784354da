/*
 * A content provider used for its onCreate hook, which Android calls when the provider is created.
 * The hook requires the wx_app_id and alipay_id manifest meta-data strings to be non-empty and
 * copies the PAY_LOG flag into Util.enableLog. Every data operation is a stub.
 */
package com.quararo.pay

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * 启动时校验 manifest 中是否声明了支付所需的 id，并读取日志开关
 */
class ProviderVerify : ContentProvider() {
    /**
     * Throwing here aborts provider creation when either id is missing or empty, because Util
     * turns an absent key into an empty string.
     */
    override fun onCreate(): Boolean {
        val wxAppId = Util.readStringValueFromManifest(context!!, "wx_app_id")
        val aliPayId = Util.readStringValueFromManifest(context!!, "alipay_id")
        if (wxAppId.isEmpty()) {
            throw RuntimeException("wxAppId not declare")
        }
        if (aliPayId.isEmpty()) {
            throw RuntimeException("aliPayId not declare")
        }
        // This runs only after both checks pass. An absent PAY_LOG key reads as false, which
        // leaves logging off.
        Util.enableLog = Util.readBooleanValueFromManifest(context!!, "PAY_LOG")
        return true
    }

    /**
     * The provider exposes no data: insert, query and getType return null, and update and delete
     * report 0 rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(
        uri: Uri, projection: Array<String?>?, selection: String?,
        selectionArgs: Array<String?>?, sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<String?>?
    ): Int {
        return 0
    }

    override fun delete(
        uri: Uri, selection: String?,
        selectionArgs: Array<String?>?
    ): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }


}
