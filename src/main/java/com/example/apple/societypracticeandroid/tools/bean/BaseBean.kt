/*
 * Holds the common reply shape from every network call: a status code, two message fields and the
 * payload kept as a raw JSON string.
 */
package com.example.apple.societypracticeandroid.tools.bean

//基类bean，只要联网获得的数据都会先转换为这个形式
class BaseBean {
    var code: String? = null
    var msg: String? = null
    var message: String? = null
    var data: String? = null
    override fun toString(): String {
        return "BaseBean{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", message='" + message + '\'' +
                ", data='" + data + '\'' +
                '}'
    }
}
