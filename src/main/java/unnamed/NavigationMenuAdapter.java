/*
 * Flattens a NavigationPresenter's menu into one RecyclerView list and binds each row with the
 * presenter's styling. updateItems rebuilds the rows (header, subheaders, spacing and items) from
 * the visible menu items and keeps a single checked item. getItemViewType turns each row into a
 * view type that onCreateViewHolder inflates and onBindViewHolder styles. The list is a snapshot:
 * menu changes appear only after updateItems runs again.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.internal.NavigationMenuItemView;
import com.elrirel.musicplayer.R;

import java.util.ArrayList;

public final class NavigationMenuAdapter extends RecyclerAdapterBase {

    /**
     * Rows in display order: a SeparatorItem first, then SpacingItem and MenuEntry rows.
     */
    public final ArrayList items;
    public final NavigationPresenter presenter;
    /**
     * The one item this adapter keeps checked; null until a checked, checkable item is seen.
     */
    public MenuItemImpl checkedItem;
    /**
     * True while updateItems runs, so a nested call returns without touching the list.
     */
    public boolean updating;

    public NavigationMenuAdapter(NavigationPresenter navigationPresenter) {
        super();
        this.items = new ArrayList();

        this.presenter = navigationPresenter;
        // The list is built once here, so the adapter starts with rows for the menu as it is at
        // construction.
        updateItems();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int i) {
        // Ids are positions, so a row's id changes when rows before it are added or removed.
        return i;
    }

    @Override
    public final int getItemViewType(int i) {
        // View types: 0 plain item, 1 item with a submenu shown as a subheader, 2 spacing, 3 the
        // SeparatorItem, which onCreateViewHolder backs with the presenter's header layout.
        MenuListItem menuListItem = (MenuListItem) items.get(i);
        if (menuListItem instanceof SpacingItem) {
            return 2;
        }
        if (menuListItem instanceof SeparatorItem) {
            return 3;
        }
        if (menuListItem instanceof MenuEntry) {
            return ((MenuEntry) menuListItem).menuItem.hasSubMenu() ? 1 : 0;
        }
        // Any other row type is logged and treated as a plain item.
        Logger4.warn("Unknown item type.");
        return 0;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        NavigationViewHolder holder = (NavigationViewHolder) baseViewHolder;
        View view = holder.itemView;
        // Type 3 rows get no binding; the header layout is used as it is.
        switch (getItemViewType(i)) {
            case 0:
                NavigationMenuItemView navigationMenuItemView = (NavigationMenuItemView) view;
                NavigationPresenter navigationPresenter = presenter;
                navigationMenuItemView.setIconTintList(navigationPresenter.itemIconTint);
                navigationMenuItemView.setTextAppearance(navigationPresenter.itemTextAppearance);
                ColorStateList colorStateList = navigationPresenter.itemTextColor;
                if (colorStateList != null) {
                    navigationMenuItemView.setTextColor(colorStateList);
                }
                Drawable drawable = navigationPresenter.itemBackground;
                if (drawable != null) {
                    // The background is copied through its constant state so rows do not share one
                    // drawable instance; a null background is passed on and clears the view's
                    // background.
                    drawable = drawable.getConstantState().newDrawable();
                }
                navigationMenuItemView.setBackground(drawable);
                RippleDrawable rippleDrawable = navigationPresenter.itemForeground;
                if (rippleDrawable != null) {
                    // The ripple foreground is copied the same way, but with no foreground set the
                    // view keeps whatever it had.
                    navigationMenuItemView.setForeground(rippleDrawable.getConstantState().newDrawable());
                }
                MenuEntry menuEntry = (MenuEntry) items.get(i);
                // needsEmptyIcon comes from updateItems, which sets it when the item's group or
                // submenu has any icon.
                navigationMenuItemView.setNeedsEmptyIcon(menuEntry.needsEmptyIcon);
                int i3 = navigationPresenter.itemHorizontalPadding;
                int i4 = navigationPresenter.itemVerticalPadding;
                // Horizontal padding goes on both sides and vertical padding on top and bottom.
                navigationMenuItemView.setPadding(i3, i4, i3, i4);
                navigationMenuItemView.setIconPadding(navigationPresenter.itemIconPadding);
                // The icon size is applied only when the presenter marks it as set.
                if (navigationPresenter.hasIconSize) {
                    navigationMenuItemView.setIconSize(navigationPresenter.itemIconSize);
                }
                navigationMenuItemView.setMaxLines(navigationPresenter.itemMaxLines);
                MenuItemImpl menuItemImpl = menuEntry.menuItem;
                navigationMenuItemView.y = navigationPresenter.itemState;
                navigationMenuItemView.c(menuItemImpl);
                // Each bind attaches a fresh ItemClickListener with the row position; plain items
                // pass false and subheaders true.
                ViewCaches.bindClick(navigationMenuItemView, new ItemClickListener(this, i, false));
                break;
            case 1:
                TextView textView = (TextView) view;
                textView.setText(((MenuEntry) items.get(i)).menuItem.title);
                NavigationPresenter navigationPresenter2 = presenter;
                textView.setTextAppearance(navigationPresenter2.subheaderTextAppearance);
                // Only start and end padding come from the presenter; top and bottom keep the
                // layout's values.
                textView.setPaddingRelative(navigationPresenter2.subheaderPaddingStart, textView.getPaddingTop(), navigationPresenter2.subheaderPaddingEnd, textView.getPaddingBottom());
                ColorStateList colorStateList2 = navigationPresenter2.subheaderTextColor;
                if (colorStateList2 != null) {
                    textView.setTextColor(colorStateList2);
                }
                ViewCaches.bindClick(textView, new ItemClickListener(this, i, true));
                break;
            case 2:
                SpacingItem spacingItem = (SpacingItem) items.get(i);
                NavigationPresenter navigationPresenter3 = presenter;
                // Spacing rows take the presenter's start and end padding and their own top and
                // bottom values.
                view.setPaddingRelative(navigationPresenter3.paddingStart, spacingItem.top, navigationPresenter3.paddingEnd, spacingItem.bottom);
                break;
        }
    }


    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        NavigationPresenter navigationPresenter = presenter;
        switch (i) {
            case 0:
                LayoutInflater layoutInflater = navigationPresenter.inflater;
                // Plain item views get the presenter's click handler when they are created.
                OnClickHandler onClickHandler = navigationPresenter.itemClickListener;

                View itemView = layoutInflater.inflate(R.layout.design_navigation_item, viewGroup, false);
                NavigationItemViewHolder holder = new NavigationItemViewHolder(itemView);
                itemView.setOnClickListener(onClickHandler);
                return holder;
            case 1:
                return new SeparatorViewHolder(navigationPresenter.inflater.inflate(R.layout.design_navigation_item_subheader, viewGroup, false));
            case 2:
                return new SeparatorViewHolder(navigationPresenter.inflater.inflate(R.layout.design_navigation_item_separator, viewGroup, false));
            case 3:
                // Type 3 reuses the presenter's single header view rather than inflating one.
                return new SeparatorViewHolder(navigationPresenter.headerLayout);
            default:
                return null;
        }
    }

    @Override
    public final void onViewRecycled(BaseViewHolder baseViewHolder) {
        NavigationViewHolder holder = (NavigationViewHolder) baseViewHolder;
        // Only plain item holders are reset on recycling; other rows keep their bound state.
        if (holder instanceof NavigationItemViewHolder) {
            NavigationMenuItemView navigationMenuItemView = (NavigationMenuItemView) holder.itemView;
            ViewGroup actionArea = navigationMenuItemView.A;
            if (actionArea != null) {
                actionArea.removeAllViews();
            }
            navigationMenuItemView.z.setCompoundDrawables(null, null, null, null);
        }
    }

    public final void updateItems() {
        if (updating) {
            return;
        }
        updating = true;
        // The list always restarts with the SeparatorItem, so position 0 is the header row.
        items.clear();
        items.add(new SeparatorItem());
        NavigationPresenter navPresenter = this.presenter;
        int size = navPresenter.menuBuilder.getVisibleItems().size();
        // lastGroupId starts at -1 so the first plain item opens a group;
        // previousGroupIdStartIndex and previousGroupHasIcon then track where the current group's
        // rows begin and whether any of them has an icon.
        int lastGroupId = -1;
        int previousGroupIdStartIndex = 0;
        boolean previousGroupHasIcon = false;
        int i = 0;
        while (i < size) {
            // A checked item becomes the adapter's single checked item and a checkable one loses
            // exclusive checking, since setCheckedItem keeps only one item checked.
            MenuItemImpl menuItemImpl = (MenuItemImpl) navPresenter.menuBuilder.getVisibleItems().get(i);
            if (menuItemImpl.isChecked()) {
                setCheckedItem(menuItemImpl);
            }
            if (menuItemImpl.isCheckable()) {
                menuItemImpl.setExclusiveCheckable(false);
            }
            if (menuItemImpl.hasSubMenu()) {
                MenuBuilder menuBuilder = menuItemImpl.subMenu;
                // A submenu with no visible items adds no rows at all, not even its subheader.
                if (menuBuilder.hasVisibleItems()) {
                    // i counts menu items, not rows, so only the very first menu item skips the
                    // spacing row.
                    if (i != 0) {
                        items.add(new SpacingItem(navPresenter.separatorSpacing, 0));
                    }
                    items.add(new MenuEntry(menuItemImpl));
                    // Sub-items start right after the subheader row, and if any visible sub-item
                    // has an icon all of them get needsEmptyIcon so their text lines up; e.g. with
                    // the subheader at row 4 and three sub-items, rows 5 to 7 are marked.
                    int previousGroupIdStartIndex2 = items.size();
                    int size2 = menuBuilder.items.size();
                    boolean subItemsHasVisibleIcon = false;
                    for (int j = 0; j < size2; j++) {
                        MenuItemImpl menuItemImpl2 = (MenuItemImpl) menuBuilder.getItem(j);
                        if (menuItemImpl2.isVisible()) {
                            if (!subItemsHasVisibleIcon && menuItemImpl2.getIcon() != null) {
                                subItemsHasVisibleIcon = true;
                            }
                            if (menuItemImpl2.isCheckable()) {
                                menuItemImpl2.setExclusiveCheckable(false);
                            }
                            if (menuItemImpl2.isChecked()) {
                                setCheckedItem(menuItemImpl2);
                            }
                            items.add(new MenuEntry(menuItemImpl2));
                        }
                    }
                    if (subItemsHasVisibleIcon) {
                        int endOfSubItemsInList = items.size();
                        for (int l = previousGroupIdStartIndex2; l < endOfSubItemsInList; l++) {
                            ((MenuEntry) items.get(l)).needsEmptyIcon = true;
                        }
                    }
                }
            } else {
                int groupId = menuItemImpl.groupId;
                if (groupId != lastGroupId) {
                    // The start index is taken before the spacing row is added and then moved past
                    // it, so it points at the group's first item.
                    previousGroupIdStartIndex = items.size();
                    previousGroupHasIcon = menuItemImpl.getIcon() != null;
                    if (i != 0) {
                        previousGroupIdStartIndex++;
                        items.add(new SpacingItem(navPresenter.separatorSpacing, navPresenter.separatorSpacing));
                    }
                } else if (!previousGroupHasIcon && menuItemImpl.getIcon() != null) {
                    // Within a group, the first icon after iconless items marks every earlier row
                    // of the group; e.g. rows 3 and 4 without icons and a third item with one:
                    // rows 3 and 4 are marked, and the new row gets true.
                    int previousGroupIdEndIndex = items.size();
                    for (int l = previousGroupIdStartIndex; l < previousGroupIdEndIndex; l++) {
                        ((MenuEntry) items.get(l)).needsEmptyIcon = true;
                    }
                    previousGroupHasIcon = true;
                }
                MenuEntry menuEntry = new MenuEntry(menuItemImpl);
                // Each new row copies the group's current flag, so rows after the first icon get
                // true directly.
                menuEntry.needsEmptyIcon = previousGroupHasIcon;
                items.add(menuEntry);
                lastGroupId = groupId;
            }
            i++;
        }
        updating = false;
    }

    public final void setCheckedItem(MenuItemImpl menuItemImpl) {
        // Re-selecting the current item or passing a non-checkable one changes nothing; otherwise
        // the previous item is unchecked before the new one is checked.
        if (checkedItem == menuItemImpl || !menuItemImpl.isCheckable()) {
            return;
        }
        MenuItemImpl menuItemImpl2 = checkedItem;
        if (menuItemImpl2 != null) {
            menuItemImpl2.setChecked(false);
        }
        checkedItem = menuItemImpl;
        menuItemImpl.setChecked(true);

    }
}
