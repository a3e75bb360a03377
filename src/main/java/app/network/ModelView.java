package app.network;

/**
 * 渲染 View 的数据。
 */
public interface ModelView<T extends BaseModel> {
    /**
     * Implemented by views rendered from one BaseModel type T.
     */
    void bind(T model);

    void refresh();
}
