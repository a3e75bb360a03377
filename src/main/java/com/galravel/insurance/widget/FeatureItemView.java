/*
 * Shows a titled group of menu buttons inside an inflated layout holding a title TextView and a
 * DragConstraintLayout. setEntry stores a ModuleEntry and rebuilds the group. The title comes from
 * menuDesc, and each item in menuBtnList becomes a MenuViewWapper added to the grid. setEditabel
 * then toggles grid lines, the title's margins and each wrapper's sub view.
 */
package com.galravel.insurance.widget;

import com.galravel.insurance.util.ResourceUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.module.main.bean.ModuleEntry;
import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.utils.CommonUtils;

import java.util.List;

public class FeatureItemView extends LinearLayout {

    TextView titleView;

    DragConstraintLayout dragLayout;

    private ModuleEntry entry;

    public FeatureItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        // Inflates into this view; findViews needs the inflated title and layout ids to exist.
        LinearLayout.inflate(context, com.minofen.anlanbao.R.layout.item_all_features_view, this);
        findViews();
        setOrientation(VERTICAL);
    }

    private void findViews(){
        titleView = (TextView) findViewById(R.id.title);
        dragLayout = (DragConstraintLayout)findViewById(com.minofen.anlanbao.R.id.layout);
    }

    public FeatureItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeatureItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void bindMenus(){
        // Clearing first means repeated setEntry calls replace the buttons instead of adding to
        // them.
        dragLayout.removeAllViews();
        String title = "";
        if(entry != null)
            title = entry.menuDesc;
        titleView.setText(title);
        List<MenuEntry> menus = entry == null ? null : entry.menuBtnList;
        // A null entry or null list leaves an empty title and no buttons.
        if(menus == null) return;
        for(int i=0; i< menus.size(); i++) {
            MenuEntry menuEntry = menus.get(i);
            MenuViewWapper menu = createMenuView(menuEntry);
            // The height is WRAP_CONTENT, used unscaled at every device density.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The plain params are converted to MarginLayoutParams by DragConstraintLayout on add.
            dragLayout.addView(menu, params);
        }

    }
    
    public void setEditabel(boolean editabel){
        int size = dragLayout.getChildCount();
        for(int i=0; i<size; i++){
            // Every child is cast to MenuViewWapper, which holds while only bindMenus adds
            // children.
            MenuViewWapper viewWapper = (MenuViewWapper) dragLayout.getChildAt(i);
            // Margins and grid lines are set inside the loop, so with no buttons neither changes.
            // Editable mode uses a 16dp top margin; read-only mode uses 0.
            if(editabel) {
                ((LinearLayout.LayoutParams) titleView.getLayoutParams()).setMargins(ResourceUtils.dp2px(getContext(), 16f), ResourceUtils.dp2px(getContext(), 16f), 0, ResourceUtils.dp2px(getContext(), 16f));
                dragLayout.setDrawLineBg(true);
            }else{
                dragLayout.setDrawLineBg(false);
                LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) titleView.getLayoutParams());
                int bottom = ResourceUtils.dp2px(getContext(), 0f);
                layoutParams.setMargins(ResourceUtils.dp2px(getContext(), 16f), bottom, 0, ResourceUtils.dp2px(getContext(), 16f));
            }
            viewWapper.setShowSub(editabel);
        }
    }

    public void setEntry(ModuleEntry entry){
        this.entry = entry;
        bindMenus();
    }

    private MenuViewWapper createMenuView(MenuEntry menuEntry) {
        MenuViewWapper item = new MenuViewWapper(getContext());
        item.setMenuEntry(menuEntry);
        return item;
    }
}
