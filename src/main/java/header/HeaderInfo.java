/*
 * Public fields let Gson store the record as is; the one-argument constructor uses type 0, and
 * imgId stays 0 until assigned.
 */
package header;

import com.lib.base.annotation.NotProguard;

/**
 * 保存的头像：本地图片路径、类型和服务端返回的图片id，以 Gson 存入 CreateDataStore
 */
@NotProguard
public class HeaderInfo {
    /**本地图片文件路径*/
    public String path;
    /**类型*/
    public int type;
    /**服务端图片id*/
    public int imgId;

    public HeaderInfo(String path) {
        this(path, 0);
    }

    public HeaderInfo(String path, int type) {
        this.path = path;
        this.type = type;
    }
}
