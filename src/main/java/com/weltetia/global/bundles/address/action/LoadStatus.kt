package com.weltetia.global.bundles.address.action

/**
 * States of loading the address list.
 */
enum class LoadStatus {
    // 加载中
    LOADING,

    // 加载成功
    SUCCESS,

    // 加载失败
    FAIL,

    // 无数据
    NONE,

    // 重新加载
    RELOAD;
}
