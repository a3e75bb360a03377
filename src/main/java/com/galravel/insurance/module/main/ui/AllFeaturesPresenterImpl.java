/*
 * Holds the common-tool list and the full module menu tree for the all-features screen, and
 * exchanges them with storage through the service locator. loadMenus makes a backup copy of the
 * given list, adopts that list as the live common list, then fetches module menus and flags
 * entries already in the live list as added. addCommonMenu and removeCommonMenu change the live
 * list in place, refuse to grow it past 7 or shrink it below 3, and push fresh lists to the view.
 * saveCommonMenus sends the list to storage; network work subscribes on the io scheduler and
 * delivers results on the Android main thread.
 */
package com.galravel.insurance.module.main.ui;

import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.module.main.bean.MenuInfo;
import com.galravel.insurance.module.main.bean.MenuWrap;
import com.galravel.insurance.module.main.bean.ModuleEntry;
import com.galravel.insurance.module.main.bean.UpdateMenuEntry;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.EventBus;
import com.minofen.appbasemodule.utils.ZaLog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.registry.ServiceLocator;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AllFeaturesPresenterImpl implements AllFeaturesPresenter, Comparator<MenuEntry>
{
    /**
     * 常用工具列表
     */
    private List<MenuEntry> commonMenuList = new ArrayList<>();

    /**
     * 常用工具数据备份，点击取消恢复时使用
     */
    private List<MenuEntry> tempCommonMenuList = new ArrayList<>();

    /**
     * Null until the first fetch succeeds; add and remove still pass it to the view, and
     * removeCommonMenu searches it.
     */
    private List<ModuleEntry> allMenuList;
    private AllFeaturesView view;

    public AllFeaturesPresenterImpl(AllFeaturesView view)
    {
        this.view = view;
        // The activity's setPresenter calls loadMenus, so the fetch starts inside this
        // constructor. Field initializers have already run by then, so both lists exist.
        this.view.setPresenter(this);
    }

    private void requestMenus(final List<MenuEntry> toolsLayout)
    {
        // Copies element by element so in-place edits to the live list leave the backup untouched.
        tempCommonMenuList.clear();
        for (int i = 0; i < toolsLayout.size(); i++)
        {
            tempCommonMenuList.add(toolsLayout.get(i));
        }
        // The live list is the caller's own object, so addCommonMenu and removeCommonMenu change
        // the list that was passed in.
        commonMenuList = toolsLayout;
        ZaLog.debug("AllFeaturesPresenterImpl", "request: " + commonMenuList.toString());

        view.showDialog(true);

        Observable.create(new Observable.OnSubscribe<List<MenuWrap>>()
        {
            @Override
            public void call(final Subscriber<? super List<MenuWrap>> subscriber)
            {
                ServiceLocator.getInstance().getStorage().fetchMenus(new HttpResponseListener<List<MenuWrap>>()
                {

                    @Override
                    public void onSuccess(List<MenuWrap> menuWraps)
                    {
                        ZaLog.debug("TAG", "onResponse: " + menuWraps);
                        subscriber.onNext(menuWraps);
                    }

                    // onError builds a Throwable whose message is 异常; the int and String arguments
                    // are not used.
                    @Override
                    public void onError(int i, String s)
                    {
                        // Server error details are dropped; the error handler below prints
                        // the stack and dismisses the progress dialog.
                        subscriber.onError(new Throwable("异常"));
                    }
                });
            }
        }).map(new Func1<List<MenuWrap>, List<ModuleEntry>>()
        {
            @Override
            public List<ModuleEntry> call(List<MenuWrap> menuWraps)
            {
                // Turns each MenuWrap into a ModuleEntry, using its category as the description
                // and unwrapping each icon DTO, cast to MenuInfo, into a MenuEntry.
                List<ModuleEntry> moduleEntries = new ArrayList<>();
                for (int i = 0; i < menuWraps.size(); i++)
                {
                    ModuleEntry entry = new ModuleEntry();
                    entry.menuDesc = menuWraps.get(i).getCategory();

                    List<MenuEntry> menuEntries = new ArrayList<>(menuWraps.get(i).
                            getAppIconDTOList().size());
                    for (int j = 0; j < menuWraps.get(i).getAppIconDTOList().size(); j++)
                    {
                        menuEntries.add(((MenuInfo) menuWraps.get(i).getAppIconDTOList().get(j)).getEntry());
                    }
                    entry.menuBtnList = menuEntries;
                    moduleEntries.add(entry);
                }
                return moduleEntries;
            }
        }).map(new Func1<List<ModuleEntry>, List<ModuleEntry>>()
        {
            @Override
            public List<ModuleEntry> call(List<ModuleEntry> moduleEntries)
            {
                // Module entries are separate objects from the common-list entries, so matches are
                // found by icon code and flagged as added.
                if (moduleEntries != null)
                {
                    for (ModuleEntry entry : moduleEntries)
                    {
                        if (entry.menuBtnList != null)
                        {
                            markAddedEntries(entry.menuBtnList, toolsLayout);
                        }
                    }
                }

                if (moduleEntries != null)
                {
                    // Flags every common-list entry as added as well, so a tap in edit mode on one
                    // of them removes it.
                    for (MenuEntry entry : toolsLayout)
                    {
                        entry.setAdd(true);
                    }
                }
                ZaLog.debug("AllFeaturesPresenterImpl", "request:111111111 " + toolsLayout.toString());
                return moduleEntries;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ModuleEntry>>()
                {
                    @Override
                    public void call(List<ModuleEntry> moduleEntries)
                    {
                        // The common bar is redrawn and the progress dialog closed only on
                        // success; the error path just closes the dialog.
                        view.setCommonMenuList(commonMenuList);
                        allMenuList = moduleEntries;
                        view.showDialog(false);
                        view.setAllMenuList(moduleEntries);
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        view.showDialog(false);
                        throwable.printStackTrace();
                    }
                });

    }


    @Override
    public void saveCommonMenus(final List<MenuEntry> toolsLayout)
    {
        // Accepts 3 to 7 entries: 8 gives the "at most 7" message, 2 gives the "at least three"
        // message, and neither case contacts storage.
        if (toolsLayout.size() > 7)
        {
            view.showMessage("最多添加7个菜单");
            return;
        }

        if (toolsLayout.size() < 3)
        {
            view.showMessage("至少要添加三个常用工具哦");
            return;
        }
        ZaLog.debug("AllFeaturesPresenterImpl", "save: " + toolsLayout);

        view.showDialog(true);

        // Converts each entry to its UpdateMenuEntry and collects them, so storage gets a single
        // updateMenu call with the whole list in order.
        Observable.from(toolsLayout).map(new Func1<MenuEntry, UpdateMenuEntry>()
        {
            @Override
            public UpdateMenuEntry call(MenuEntry menuEntry)
            {
                return menuEntry.getAppIconDTO();
            }
        }).toList().flatMap(new Func1<List<UpdateMenuEntry>, Observable<Boolean>>()
        {
            @Override
            public Observable<Boolean> call(final List<UpdateMenuEntry> list)
            {
                return Observable.create(new Observable.OnSubscribe<Boolean>()
                {
                    @Override
                    public void call(final Subscriber<? super Boolean> subscriber)
                    {
                        ZaLog.debug("AllFeaturesPresenterImpl", "save: " + list.toString());
                        ServiceLocator.getInstance().getStorage().updateMenu(list, new HttpResponseListener<Boolean>()
                        {
                            @Override
                            public void onSuccess(Boolean aBoolean)
                            {
                                subscriber.onNext(aBoolean);
                            }

                            @Override
                            public void onError(int i, String s)
                            {
                                subscriber.onError(new Throwable(s));
                            }
                        });
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>()
                {
                    @Override
                    public void call(Boolean aBoolean)
                    {
                        view.showDialog(false);
                        view.saveResult(aBoolean);
                        // This runs even when the result is false: the bar, the live list and the
                        // backup are all reset to the submitted list.
                        view.setCommonMenuList(toolsLayout);
                        commonMenuList = toolsLayout;
                        tempCommonMenuList.clear();
                        for (int i = 0; i < toolsLayout.size(); i++)
                        {
                            tempCommonMenuList.add(toolsLayout.get(i));
                        }

                        if (aBoolean)
                        {
                            // Other screens listening on the bus learn that the common menus
                            // changed, but only after a true result.
                            EventBus.getInstance().post(new MenuChangeEvent());
                        }

                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        view.showDialog(false);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void loadMenus(List<MenuEntry> commonMenuList)
    {
        requestMenus(commonMenuList);
    }

    @Override
    public void addCommonMenu(MenuEntry menuEntry)
    {
        List<MenuEntry> menuList = commonMenuList;
        // With a null live list, the entry goes into a fresh local list that is shown but never
        // stored.
        if (commonMenuList == null)
        {
            menuList = new ArrayList<>();
        }

        // A list of 7 refuses the add, so the list tops out at 7.
        if (menuList.size() >= 7)
        {
            view.showMessage("最多添加7个菜单");
            return;
        }

        // The flag is set on the tapped object itself; when the tap came from the module grid,
        // that same object joins the common list, and the next setAllMenuList redraw shows it as
        // added.
        menuEntry.setAdd(true);
        menuList.add(menuEntry);

        view.setCommonEditMenuList(menuList);
        view.setAllMenuList(allMenuList);
    }


    /**
     * Returns the first entry whose icon code equals the given entry's, or null when either
     * argument is null or nothing matches.
     */
    private MenuEntry findMatchingEntry(List<MenuEntry> entries, MenuEntry entry)
    {
        if (entries != null && entry != null)
        {
            for (MenuEntry menuEntry : entries)
            {
                if (menuEntry.getIconCode().equals(entry.getIconCode()))
                {
                    return menuEntry;
                }
            }
        }
        return null;
    }

    @Override
    public void removeCommonMenu(MenuEntry menuEntry)
    {
        List<MenuEntry> menuList = commonMenuList;
        if (commonMenuList == null)
        {
            menuList = new ArrayList<>();
        }

        // Removal needs at least 4 entries, so the list never drops below 3. With 3 entries, the
        // message is shown and nothing changes.
        if (menuList.size() < 4)
        {
            view.showMessage("至少要添加三个常用工具哦");
            return;
        }

        menuEntry.setAdd(false);


        if (menuList == null)
        {
            return;
        }
        menuList.remove(menuEntry);

        // The removed entry may be a different object from the matching one in the module grid, so
        // that one is found by icon code and its added flag cleared too.
        MenuEntry oldEntry = findInModules(allMenuList, menuEntry);
        if (oldEntry != null)
        {
            oldEntry.setAdd(false);
        }


        view.setCommonEditMenuList(menuList);
        view.setAllMenuList(allMenuList);
    }

    @Override
    public List<MenuEntry> getTempCommonMenuList()
    {
        return tempCommonMenuList;
    }

    private boolean containsEntry(List<MenuEntry> menuList, MenuEntry entry)
    {
        return findMatchingEntry(menuList, entry) != null;
    }

    private void markAddedEntries(List<MenuEntry> menuButtons, List<MenuEntry> addedMenuEntries)
    {
        if (menuButtons != null && addedMenuEntries != null)
        {
            for (MenuEntry item : menuButtons)
            {
                if (containsEntry(addedMenuEntries, item))
                {
                    item.setAdd(true);
                }
            }
        }
    }

    @Override
    public int compare(MenuEntry o1, MenuEntry o2)
    {
        // Sorts by order, highest first: for orders 5 and 2, 2 − 5 = −3, so the entry with order 5
        // comes first.
        return o2.getOrder() - o1.getOrder();
    }

    @Override
    public List<MenuEntry> getCommonMenuList()
    {
        return commonMenuList;
    }

    private MenuEntry findInModules(List<ModuleEntry> modulesList, MenuEntry menuEntry)
    {
        if (modulesList != null && menuEntry != null)
        {
            for (ModuleEntry entry : modulesList)
            {
                MenuEntry oldEntry = findMatchingEntry(entry.menuBtnList, menuEntry);
                if (oldEntry != null)
                {
                    return oldEntry;
                }
            }
        }
        return null;
    }


    /**
     * Posted on the EventBus after a successful save; it carries no data.
     */
    public static class MenuChangeEvent implements EventBus.RxBusEvent
    {
    }

}
