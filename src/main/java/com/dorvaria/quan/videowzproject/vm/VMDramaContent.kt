/*
 * Builds the drama lists the screens observe from one catalogue, which is fetched page by page
 * from the DPSdk factory into a shared LinkedList. initDramaContent fills that list and raises
 * loadingLiveData to pbLoadingMax. The recommend, enjoy and subscription steps then read or
 * reorder the same list, and each posts its own value above pbLoadingMax when done.
 * retrieveDramaByCategory serves tab switches from that list, from the enjoy LiveData or from a
 * per-tag cache.
 */
package com.dorvaria.quan.videowzproject.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.dorvaria.quan.videowzproject.extension.ExtensionLog.log
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.utils.UtilDrama
import java.util.LinkedList

class VMDramaContent : ViewModel() {
    //  推荐剧目
    var dramaRecommend: DPDrama? = null

    //      正在播放的剧集索引
    val dramaEpisodeIndexPlaying = MutableLiveData<Int>()

    //      历史记录刷新标记
    val dramaHistoryRefreshFlag = MutableLiveData<Long>()

    //      历史剧目列表
    val dramaHistoryDataList = MutableLiveData<List<DPDrama>>()

    //      加载进度
    val loadingLiveData = MutableLiveData<Int>()

    /**
     * Paging progress never passes this value, so observers can tell paging progress apart from
     * the completion marks 97 to 99 posted by the later steps.
     */
    private val pbLoadingMax = 96

    //      首页具体剧目名单
    val dramaContentListLiveData = MutableLiveData<List<DPDrama>>()

    //      尊享剧目
    val dramaEnjoyListLiveData = MutableLiveData<List<DPDrama>>()

    //      追剧剧目
    val dramaSubLiveData = MutableLiveData<List<DPDrama>>()

    // 分页请求参数
    private var dramaContentPage = 1
    private var dramaContentCnt = 20
    /**
     * Every list this class posts comes from here: paging appends to it, and the recommend step
     * removes items and reinserts them in place.
     */
    private var dramaContentList = LinkedList<DPDrama>()


    /**
     * 请求剧目
     */
    fun initDramaContent() {
        DPSdk.factory().requestAllDrama(dramaContentPage, dramaContentCnt, object : IDPWidgetFactory.DramaCallback {
            override fun onSuccess(dataList: List<DPDrama>?, info: MutableMap<String, Any>?) {
                "${dataList?.size} ".log("drama detail success , size: ")

                // 剧目总数, 缺省为 1
                val dramaTotal = info?.get("total") ?: 1
                dataList?.also { dramaContentList.addAll(it) }

                // Keeps paging until the accumulated list reaches the server's "total", or a page
                // comes back empty; with total missing it defaults to 1, so one page is enough.
                if (!dataList.isNullOrEmpty() && dramaContentList.size < dramaTotal.toString().toInt()) {
                    // The next page is requested before progress is posted, and each later page
                    // repeats this check until the size reaches the total or a page is empty.
                    dramaContentPage++
                    initDramaContent()
                    // For example, with a total of 200 and 80 items held, percent is 0.4 and
                    // progress is (96 × 0.4).toInt() = 38. The clamp turns any value above
                    // pbLoadingMax into one below it.
                    val percent = dramaContentList.size / dramaTotal.toString().toFloat()
                    val pbProgress = (pbLoadingMax * percent).toInt()
                        .run { if (this <= pbLoadingMax) this else pbLoadingMax - 1 }

                    loadingLiveData.postValue(pbProgress)

                } else loadingLiveData.postValue(pbLoadingMax)
            }

            override fun onError(code: Int, msg: String?) {
                "$code $msg".log("drama detail load error : ")
                // A failed page still posts pbLoadingMax, so loading finishes with the pages
                // already collected.
                loadingLiveData.postValue(pbLoadingMax)
            }
        })
    }


    /**
     * 根据id推荐剧目
     */
    fun filterDramaRecommendContent() {
        // Expects comma-separated numeric ids. It works on the list built by initDramaContent, so
        // it belongs after paging has finished.
        val config = SPFAppConfig.dramaRecommend
        val recommendList = config!!.split(",")

        val themeRecommend = mutableListOf<Long>()

        // 从首页数据源移出推荐剧目
        dramaContentList.iterator().apply {
            // The for loop walks this same iterator, so remove() drops the drama that is currently
            // visited.
            for (drama in this) {
                drama.id.apply {
                    if (this == 9L) this@VMDramaContent.dramaRecommend = drama
                    if (recommendList.contains(this.toString())) remove()
                }

            }
        }

        // 请求推荐剧目并插入列表头部
        recommendList.forEach { themeRecommend.add(it.toLong()) }
        DPSdk.factory().requestDrama(themeRecommend, object : IDPWidgetFactory.DramaCallback {
            override fun onSuccess(dataList: List<DPDrama>?, info: Map<String, Any>?) {
                dataList?.also {
                    // Fetched dramas go to the head in the order they are returned, so the
                    // recommended items appear first.
                    dramaContentList.addAll(0, dataList)
                }
                dramaContentListLiveData.postValue(dramaContentList)

                // pbLoadingMax 之后的值分别标记完成的模块
                // 推荐(+1) 尊享(+2) 追剧(+3)
                loadingLiveData.postValue(pbLoadingMax + 0x01)
            }

            override fun onError(code: Int, msg: String?) {
                dramaContentListLiveData.postValue(dramaContentList)
                loadingLiveData.postValue(pbLoadingMax + 0x01)
            }
        })
    }


    /**
     * 尊享剧目更新
     */
    fun initDramaEnjoyContent() {
        val list = mutableListOf<DPDrama>()
        // The result follows the order of dramaEnjoyIdList. Ids missing from the loaded catalogue
        // are skipped.
        UtilDrama.dramaEnjoyIdList.forEach {
            dramaContentList.firstOrNull { f -> f.id == it.toLong() }?.also { d -> list.add(d) }
        }
        dramaEnjoyListLiveData.postValue(list)
        loadingLiveData.postValue(pbLoadingMax + 0x02)
    }


    /**
     * 追剧更新
     */
    fun initDramaSubContent() {

        val config = SPFAppConfig.subContent

        val list = mutableListOf<DPDrama>()
        // This is the same lookup as the enjoy list, keyed by the subContent ids in their
        // configured order.
        config!!.split(",").forEach { did ->
            dramaContentList.firstOrNull { f -> f.id == did.toLong() }?.also { d -> list.add(d) }
        }

        dramaSubLiveData.postValue(list)
        loadingLiveData.postValue(pbLoadingMax + 0x03)

    }


    /**
     * 剧目title 改变对应的列表改变
     */
    private val dpDramaCacheMap = HashMap<String, List<DPDrama>>()
    fun retrieveDramaByCategory(tag: String) {
        // Only tags other than the two fixed ones are cached. A cached list is the filter result
        // from the first request and does not reflect later changes to dramaContentList.
        dpDramaCacheMap[tag]?.also {
            dramaContentListLiveData.postValue(it);return
        }

        when (tag) {
            "推荐" -> {
                dramaContentListLiveData.postValue(dramaContentList)
            }

            "尊享" -> {
                dramaContentListLiveData.postValue(dramaEnjoyListLiveData.value)
            }

            else -> {
                dramaContentList.filter { fl -> fl.type == tag }.toMutableList().apply {
                    dpDramaCacheMap[tag] = this
                    dramaContentListLiveData.postValue(this)
                }
            }
        }
    }

}
