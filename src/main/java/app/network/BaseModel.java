package app.network;

/**
 * View 的 数据接口
 */
public interface BaseModel {
}
