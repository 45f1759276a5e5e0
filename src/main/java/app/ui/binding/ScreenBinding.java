/*
 * Wraps a root ViewGroup and five untyped slots, leftPanel, contentPanel, listPanel, footer and
 * bottomBar, for several screen layouts; the chosen constructor sets layoutType. bind, bindDialog
 * and bindMouse look up required children by ID, build nested bindings for included blocks and
 * throw a NullPointerException naming the first missing view. inflate inflates the mouse overlay
 * and passes it to bindMouse. Constructors take arguments in different orders, and overload
 * resolution on argument types decides which one a bind method reaches, so the slot holding a
 * given view depends on that choice. Typed getters cast a slot and throw ClassCastException on
 * another layout.
 */
package app.ui.binding;

import app.ui.binding3.ButtonPanelBinding;
import app.ui.binding3.FormCardBinding;
import rows.DelayRowBinding;
import binding.TextItemBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavo.app.ui.view.ScrollRollerView;
import com.ixsavo.widget.view.DragConstraintLayout;
import com.ixsavo.widget.view.RefreshLoadLayout;
import com.ixsavo.widget.view.RoundCornerButton;
import com.ixsavo.widget.view.RoundCornerConstraintLayout;
import com.ixsavo.widget.view.TextTabLayout;

import androidx.viewbinding.ViewBinding;
import app.ui.settings.SettingItemBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding shared by several screen layouts; {@code layoutType} selects which layout it holds.
 */
public final class ScreenBinding implements ViewBinding {

    public final int layoutType;

    public final Object leftPanel;

    public final Object contentPanel;

    public final Object listPanel;

    public final ViewGroup rootLayout;

    public final Object footer;

    public final Object bottomBar;

    @Override
    public final View getRoot() {
        // Type 3 returns leftPanel rather than rootLayout, because its constructor keeps the outer
        // FrameLayout there and an inner ConstraintLayout in rootLayout. Type 4 roots are
        // ScrollViews.
        switch(layoutType) {

            default: break;
            case 0: return (ConstraintLayout)rootLayout;
            case 1: return (ConstraintLayout)rootLayout;
            case 2: return (ConstraintLayout)rootLayout;
            case 3: return (FrameLayout) leftPanel;
            case 4: return (ScrollView) rootLayout;
            case 5: return (ConstraintLayout)rootLayout;
            case 6: return (ConstraintLayout)rootLayout;
            case 7: return (ConstraintLayout)rootLayout;
            case 8: return (ConstraintLayout)rootLayout;

        }
        // Unlisted types, such as 9 from the setting-rows constructor, are returned as
        // ConstraintLayout.
        return (ConstraintLayout)this.rootLayout;
    }

    /**
     * Binds the type 2 screen. It needs a refresh layout, a RecyclerView and view 2131362269 on
     * the root. A scrolling block, view 2131362316, is bound as a nested type 4 ScreenBinding, and
     * a button block, view 2131362442, as a ButtonPanelBinding.
     */
    public static ScreenBinding bind(View view) {

        int id;
        RefreshLoadLayout payloadRoot;
        RecyclerView payload;
        View layoutResources;
        ButtonPanelBinding choiceRoot;
        ScreenBinding ad;
        TextView picker;
        Space actionButton;
        RoundCornerConstraintLayout loadingIndicator;
        View option;
        TextView changeChat;
        TextView selectedValue1;
        View stopJoinDelay;
        RoundCornerButton joinStartRoom;
        View instr;

        id = 2131362240;
        payloadRoot = (RefreshLoadLayout)ViewBindings.findChildViewById(view, id);
        // A missing refresh layout jumps out of l1 with id still 2131362240, so the last throw
        // names it.
        l1: {
            if (payloadRoot == null) {
                break l1;
            }

            id = 2131362247;
            payload = (RecyclerView)ViewBindings.findChildViewById(view, id);

            if (payload == null) {

                String name = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }

            id = 2131362269;
            layoutResources = ViewBindings.findChildViewById(view, id);

            if (layoutResources == null) {

                String name = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }

            id = 2131362316;
            instr = ViewBindings.findChildViewById(view, id);
            // A missing scrolling block leaves l2 with id 2131362316, and the throw right after l2
            // names it.
            l2: {

                if (instr == null) {
                    break l2;
                }

                // childId leaves id untouched, so id still names the enclosing block if a later
                // outer check fails. Child names resolve through the block's own Resources.
                int childId = 2131361934;
                picker = (TextView)ViewBindings.findChildViewById(instr, childId);

                if (picker == null) {

                    String name = instr.getResources().getResourceName(childId);
                    throw new NullPointerException("Missing required view with ID: ".concat(name));
                }

                childId = 2131362043;
                actionButton = (Space)ViewBindings.findChildViewById(instr, childId);

                if (actionButton == null) {

                    String name = instr.getResources().getResourceName(childId);
                    throw new NullPointerException("Missing required view with ID: ".concat(name));
                }

                childId = 2131362159;
                loadingIndicator = (RoundCornerConstraintLayout)ViewBindings.findChildViewById(instr, childId);

                if (loadingIndicator == null) {

                    String name = instr.getResources().getResourceName(childId);
                    throw new NullPointerException("Missing required view with ID: ".concat(name));
                }

                childId = 2131362273;
                option = ViewBindings.findChildViewById(instr, childId);

                if (option == null) {

                    String name = instr.getResources().getResourceName(childId);
                    throw new NullPointerException("Missing required view with ID: ".concat(name));
                }

                childId = 2131362384;
                changeChat = (TextView)ViewBindings.findChildViewById(instr, childId);

                if (changeChat == null) {

                    String name = instr.getResources().getResourceName(childId);
                    throw new NullPointerException("Missing required view with ID: ".concat(name));
                }

                // From here to 2131363156, every child except 2131363131 is checked for presence
                // only and not kept.
                childId = 2131362432;

                if ((ImageView)ViewBindings.findChildViewById(instr, childId) == null) {

                    String name = instr.getResources().getResourceName(childId);
                    throw new NullPointerException("Missing required view with ID: ".concat(name));
                }

                childId = 2131362433;

                if ((RoundCornerConstraintLayout)ViewBindings.findChildViewById(instr, childId) == null) {

                    String name = instr.getResources().getResourceName(childId);
                    throw new NullPointerException("Missing required view with ID: ".concat(name));
                }

                childId = 2131362434;

                if ((ImageView)ViewBindings.findChildViewById(instr, childId) == null) {

                    String name = instr.getResources().getResourceName(childId);
                    throw new NullPointerException("Missing required view with ID: ".concat(name));
                }

                childId = 2131362435;

                if ((TextView)ViewBindings.findChildViewById(instr, childId) == null) {

                    String name = instr.getResources().getResourceName(childId);
                    throw new NullPointerException("Missing required view with ID: ".concat(name));
                }

                childId = 2131362436;

                if ((TextView)ViewBindings.findChildViewById(instr, childId) == null) {

                    String name = instr.getResources().getResourceName(childId);
                    throw new NullPointerException("Missing required view with ID: ".concat(name));
                }

                childId = 2131362437;

                if ((ImageView)ViewBindings.findChildViewById(instr, childId) == null) {

                    String name = instr.getResources().getResourceName(childId);
                    throw new NullPointerException("Missing required view with ID: ".concat(name));
                }

                childId = 2131362438;

                if ((TextView)ViewBindings.findChildViewById(instr, childId) == null) {

                    String name = instr.getResources().getResourceName(childId);
                    throw new NullPointerException("Missing required view with ID: ".concat(name));
                }

                childId = 2131362439;

                if ((TextView)ViewBindings.findChildViewById(instr, childId) == null) {

                    String name = instr.getResources().getResourceName(childId);
                    throw new NullPointerException("Missing required view with ID: ".concat(name));
                }

                childId = 2131363131;
                selectedValue1 = (TextView)ViewBindings.findChildViewById(instr, childId);

                if (selectedValue1 == null) {

                    String name = instr.getResources().getResourceName(childId);
                    throw new NullPointerException("Missing required view with ID: ".concat(name));
                }

                childId = 2131363156;

                if ((Space)ViewBindings.findChildViewById(instr, childId) == null) {

                    String name = instr.getResources().getResourceName(childId);
                    throw new NullPointerException("Missing required view with ID: ".concat(name));
                }

                // Six views with a ScrollView first resolve to the type 4 constructor. rootLayout
                // gets the block, contentPanel 2131361934, leftPanel 2131362159, bottomBar
                // 2131362273, listPanel 2131362384 and footer 2131363131.
                ad = new ScreenBinding((ScrollView) instr, picker, loadingIndicator, option, changeChat, selectedValue1);

                // The button block is looked up after the scrolling block is built. If it is
                // missing, break l1 leaves id at 2131362442, so the outermost throw names it and
                // not the refresh layout.
                id = 2131362442;
                stopJoinDelay = ViewBindings.findChildViewById(view, id);
                if (stopJoinDelay == null) {
                    break l1;
                }

                childId = 2131362061;
                joinStartRoom = (RoundCornerButton)ViewBindings.findChildViewById(stopJoinDelay, childId);

                if (joinStartRoom == null) {

                    String name = stopJoinDelay.getResources().getResourceName(childId);
                    throw new NullPointerException("Missing required view with ID: ".concat(name));
                }

                // Checked for presence only.
                childId = 2131363123;

                if ((TextView)ViewBindings.findChildViewById(stopJoinDelay, childId) == null) {

                    String name = stopJoinDelay.getResources().getResourceName(childId);
                    throw new NullPointerException("Missing required view with ID: ".concat(name));
                }

                // The block is cast to ConstraintLayout and wrapped with its button 2131362061 and
                // type 0.
                choiceRoot = new ButtonPanelBinding((ConstraintLayout) stopJoinDelay, joinStartRoom, 0);

                // A trailing int fits only the generic seven-argument constructor, since the other
                // two end in View and RecyclerView. Slots therefore fill in argument order:
                // leftPanel the refresh layout, contentPanel the RecyclerView, listPanel
                // 2131362269, footer the nested type 4 binding and bottomBar the button panel.
                return new ScreenBinding((ConstraintLayout) view, payloadRoot, payload, layoutResources, ad, choiceRoot, 2);
            }

            // Reached when the scrolling block is missing, with id 2131362316.
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // Reached with id 2131362240 or 2131362442, whichever lookup broke out of l1.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Generic constructor: slots take the arguments of the same name, and the root must be a
     * ConstraintLayout here although the field is a ViewGroup.
     */
    public ScreenBinding(ConstraintLayout rootLayout, Object leftPanel, Object contentPanel, Object listPanel, Object footer, Object bottomBar, int layoutType) {
        this.layoutType = layoutType;

        this.rootLayout = rootLayout;

        this.leftPanel = leftPanel;

        this.contentPanel = contentPanel;

        this.listPanel = listPanel;

        this.footer = footer;

        this.bottomBar = bottomBar;

    }

    /**
     * Binds the type 3 dialog. A rounded card, view 2131361985, has its children checked and bound
     * into a FormCardBinding; then four views on the outer root are kept and one text is checked
     * for presence.
     */
    public static ScreenBinding bindDialog(View view) {

        int id;
        View cardView;
        RoundCornerConstraintLayout cardLayout;
        ImageView firstIcon;
        LinearLayout rowLayout;
        TextView rowText;
        ImageView secondIcon;
        EditText firstInput;
        EditText secondInput;
        ImageView thirdIcon;
        FormCardBinding form;
        View dividerView;
        ConstraintLayout contentLayout;
        Space bottomSpace;
        ScrollView scrollView;

        id = 2131361985;
        cardView = ViewBindings.findChildViewById(view, id);

        l1: {
            if (cardView == null) {
                break l1;
            }

            // The card is cast before its children are checked, so a card of another class throws
            // ClassCastException ahead of any missing-child error.
            cardLayout = (RoundCornerConstraintLayout) cardView;

            int childId = 2131362053;
            firstIcon = (ImageView)ViewBindings.findChildViewById(cardView, childId);

            if (firstIcon == null) {

                String name = cardView.getResources().getResourceName(childId);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }

            childId = 2131362056;
            rowLayout = (LinearLayout)ViewBindings.findChildViewById(cardView, childId);

            if (rowLayout == null) {

                String name = cardView.getResources().getResourceName(childId);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }

            childId = 2131362057;
            rowText = (TextView)ViewBindings.findChildViewById(cardView, childId);

            if (rowText == null) {

                String name = cardView.getResources().getResourceName(childId);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }

            childId = 2131362059;
            secondIcon = (ImageView)ViewBindings.findChildViewById(cardView, childId);

            if (secondIcon == null) {

                String name = cardView.getResources().getResourceName(childId);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }

            childId = 2131362307;
            firstInput = (EditText)ViewBindings.findChildViewById(cardView, childId);

            if (firstInput == null) {

                String name = cardView.getResources().getResourceName(childId);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }

            childId = 2131362308;
            secondInput = (EditText)ViewBindings.findChildViewById(cardView, childId);

            if (secondInput == null) {

                String name = cardView.getResources().getResourceName(childId);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }

            childId = 2131362505;
            thirdIcon = (ImageView)ViewBindings.findChildViewById(cardView, childId);

            if (thirdIcon == null) {

                String name = cardView.getResources().getResourceName(childId);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }

            // From here to 2131363199, children only need to exist; the FormCardBinding keeps the
            // card and the seven views found above.
            childId = 2131362506;

            if ((ImageView)ViewBindings.findChildViewById(cardView, childId) == null) {

                String name = cardView.getResources().getResourceName(childId);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }

            childId = 2131362541;

            if ((LinearLayout)ViewBindings.findChildViewById(cardView, childId) == null) {

                String name = cardView.getResources().getResourceName(childId);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }

            childId = 2131362544;

            if ((LinearLayout)ViewBindings.findChildViewById(cardView, childId) == null) {

                String name = cardView.getResources().getResourceName(childId);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }

            childId = 2131363185;

            if ((TextView)ViewBindings.findChildViewById(cardView, childId) == null) {

                String name = cardView.getResources().getResourceName(childId);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }

            childId = 2131363195;

            if ((TextView)ViewBindings.findChildViewById(cardView, childId) == null) {

                String name = cardView.getResources().getResourceName(childId);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }

            childId = 2131363197;

            if ((TextView)ViewBindings.findChildViewById(cardView, childId) == null) {

                String name = cardView.getResources().getResourceName(childId);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }

            childId = 2131363198;

            if ((TextView)ViewBindings.findChildViewById(cardView, childId) == null) {

                String name = cardView.getResources().getResourceName(childId);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }

            childId = 2131363199;

            if ((TextView)ViewBindings.findChildViewById(cardView, childId) == null) {

                String name = cardView.getResources().getResourceName(childId);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }

            form = new FormCardBinding(cardLayout, firstIcon, rowLayout, rowText, secondIcon, firstInput, secondInput, thirdIcon);

            // Outer lookups leave l1 on failure with id still set to the missing view, so the
            // single throw after the block covers all five; a missing card leaves with 2131361985.
            id = 2131362020;
            dividerView = ViewBindings.findChildViewById(view, id);

            if (dividerView == null) {
                break l1;
            }

            id = 2131362159;
            contentLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, id);

            if (contentLayout == null) {
                break l1;
            }

            id = 2131362775;
            bottomSpace = (Space)ViewBindings.findChildViewById(view, id);

            if (bottomSpace == null) {
                break l1;
            }

            id = 2131362936;
            scrollView = (ScrollView)ViewBindings.findChildViewById(view, id);

            if (scrollView == null) {
                break l1;
            }

            // Checked for presence only, like the checked-only views of the card.
            id = 2131363191;

            if ((TextView)ViewBindings.findChildViewById(view, id) == null) {
                break l1;
            }

            // Resolves to the constructor that takes a FrameLayout first, giving type 3. leftPanel
            // gets the outer frame, contentPanel the form, listPanel 2131362020, rootLayout the
            // inner 2131362159 layout, footer the Space and bottomBar the ScrollView.
            return new ScreenBinding((FrameLayout) view, form, dividerView, contentLayout, bottomSpace, scrollView);
        }

        // Names whichever outer view was missing, from the id left set when l1 was exited.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    public ScreenBinding(ConstraintLayout rootLayout, DragConstraintLayout contentPanel, ImageView leftPanel, ImageView listPanel, ImageView footer, ScrollRollerView bottomBar, View layoutResources) {
        // Fixed type 6: the DragConstraintLayout goes to contentPanel, and the three images go to
        // leftPanel, listPanel and footer in that order.
        this.layoutType = 6;

        this.rootLayout = rootLayout;

        this.leftPanel = leftPanel;

        this.contentPanel = contentPanel;

        this.listPanel = listPanel;

        this.footer = footer;

        this.bottomBar = bottomBar;

    }

    /** layoutType 9 (the "more settings" page): its settings entry (s5tool). */
    public SettingItemBinding getPanelLeft() {
        // Throws ClassCastException unless this binding came from the setting-rows constructor.
        return (SettingItemBinding) leftPanel;
    }

    /** layoutType 9: the global-mouse entry. */
    public SettingItemBinding getPanelListLayout() {
        return (SettingItemBinding) contentPanel;
    }

    /** layoutType 9: the menu entry. */
    public SettingItemBinding getPanelLeftLayout() {
        return (SettingItemBinding) listPanel;
    }

    /** layoutType 9: the screen-lock (orientation) entry. */
    public SettingItemBinding getPanelLayout() {
        return (SettingItemBinding) footer;
    }

    /** layoutType 9: the keyboard entry. */
    public SettingItemBinding getPanelFullLeft() {
        return (SettingItemBinding) bottomBar;
    }

    /**
     * layoutType 9: the settings list of fragment_more_toolbar_settings, five setting rows in the
     * order the inflater looks them up.
     */
    public ScreenBinding(ConstraintLayout rootLayout, SettingItemBinding leftPanel, SettingItemBinding contentPanel, SettingItemBinding listPanel, SettingItemBinding footer, SettingItemBinding bottomBar) {
        // Fixed type 9; the five rows fill the slots in argument order.
        this.layoutType = 9;
        this.rootLayout = rootLayout;
        this.leftPanel = leftPanel;
        this.contentPanel = contentPanel;
        this.listPanel = listPanel;
        this.footer = footer;
        this.bottomBar = bottomBar;
    }

    public ScreenBinding(ConstraintLayout rootLayout, ImageView leftPanel, TextView contentPanel, ImageView footer, TextView listPanel, ImageView bottomBar) {
        // Fixed type 5: footer is the third view argument and listPanel the fourth, the reverse of
        // slot declaration order.
        this.layoutType = 5;

        this.rootLayout = rootLayout;

        this.leftPanel = leftPanel;

        this.contentPanel = contentPanel;

        this.listPanel = listPanel;

        this.footer = footer;

        this.bottomBar = bottomBar;

    }

    public ScreenBinding(FrameLayout leftPanel, FormCardBinding contentPanel, View listPanel, ConstraintLayout rootLayout, Space footer, ScrollView bottomBar) {
        // Fixed type 3: rootLayout is the fourth argument, not the first, and getRoot returns
        // leftPanel for this type.
        this.layoutType = 3;

        this.rootLayout = rootLayout;

        this.leftPanel = leftPanel;

        this.contentPanel = contentPanel;

        this.listPanel = listPanel;

        this.footer = footer;

        this.bottomBar = bottomBar;

    }

    public ScreenBinding(ScrollView rootLayout, TextView contentPanel, RoundCornerConstraintLayout leftPanel, View bottomBar, TextView listPanel, TextView footer) {
        // Fixed type 4: contentPanel comes before leftPanel, and bottomBar comes before listPanel
        // and footer.
        this.layoutType = 4;

        this.rootLayout = rootLayout;

        this.leftPanel = leftPanel;

        this.contentPanel = contentPanel;

        this.listPanel = listPanel;

        this.footer = footer;

        this.bottomBar = bottomBar;

    }

    public ScreenBinding(ConstraintLayout rootLayout, TextTabLayout leftPanel, AppCompatTextView listPanel, TextView contentPanel, TextTabLayout footer, DelayRowBinding bottomBar) {
        // Fixed type 8: listPanel comes before contentPanel, and the two TextTabLayouts go to
        // leftPanel and footer.
        this.layoutType = 8;

        this.rootLayout = rootLayout;

        this.leftPanel = leftPanel;

        this.contentPanel = contentPanel;

        this.listPanel = listPanel;

        this.footer = footer;

        this.bottomBar = bottomBar;

    }

    public ScreenBinding(ConstraintLayout rootLayout, ImageView imageView, TextItemBinding leftPanel, TextView contentPanel, View listPanel, Space footer, RecyclerView bottomBar) {
        // Fixed type 1: the header binding goes to leftPanel and the RecyclerView to bottomBar.
        this.layoutType = 1;

        this.rootLayout = rootLayout;

        this.leftPanel = leftPanel;

        this.contentPanel = contentPanel;

        this.listPanel = listPanel;

        this.footer = footer;

        this.bottomBar = bottomBar;

    }

    /**
     * Inflates res/layout/layout_screen_mouse.xml, the mouse-button and scroll-roller overlay
     * (layoutType 6).
     */
    public static ScreenBinding inflate(android.view.LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root, then adds it to
        // parent when asked; a true flag needs a non-null parent.
        View root = inflater.inflate(com.ixsavo.app.R.layout.layout_screen_mouse, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindMouse(root);
    }

    /** Binds layout type 6; a missing child throws with its resource name. */
    public static ScreenBinding bindMouse(View view) {
        // Index order matters: found[0] to found[4] feed the constructor as the drag layout, the
        // left, middle and right buttons, and the roller.
        int[] ids = {
            com.ixsavo.app.R.id.drag_layout, com.ixsavo.app.R.id.left_mouse_iv, com.ixsavo.app.R.id.middle_mouse_iv,
            com.ixsavo.app.R.id.right_mouse_iv, com.ixsavo.app.R.id.roller_view
        };
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewBindings.findChildViewById(view, ids[i]);
            // The first missing ID stops the loop with an exception naming it, and later IDs are
            // not looked up.
            if (found[i] == null) {
                String name = view.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }
        }
        // The trailing null fits the View parameter of the type 6 constructor. The drag layout
        // lands in contentPanel, the buttons in leftPanel, listPanel and footer, and the roller in
        // bottomBar.
        return new ScreenBinding((ConstraintLayout) view, (DragConstraintLayout) found[0], (ImageView) found[1],
            (ImageView) found[2], (ImageView) found[3], (ScrollRollerView) found[4], null);
    }

    /** Layout type 6: the area the mouse buttons are dragged in. */
    public DragConstraintLayout getDragLayout() {
        // Type 6 keeps the drag area in contentPanel, its second constructor argument.
        return (DragConstraintLayout) contentPanel;
    }

    /** Layout type 6: the left mouse button. */
    public ImageView getLeftMouseIv() {
        // The first ImageView argument of the type 6 constructor.
        return (ImageView) leftPanel;
    }

    /** Layout type 6: the middle (wheel) mouse button. */
    public ImageView getMiddleMouseIv() {
        // The second ImageView argument, stored in listPanel.
        return (ImageView) listPanel;
    }

    /** Layout type 6: the right mouse button. */
    public ImageView getRightMouseIv() {
        // The third ImageView argument, stored in footer.
        return (ImageView) footer;
    }

    /** Layout type 6: the scroll roller. */
    public ScrollRollerView getRollerView() {
        // The last view argument, stored in bottomBar.
        return (ScrollRollerView) bottomBar;
    }

    /** Layout type 8 (the display settings' graphic section): the frame-rate tabs. */
    /** The display settings' graphic section: its fps tabs, as TabSelectionHandler reads them (s5tool). */
    public TextTabLayout getTabLayout() {
        // Delegates, so both tab getters return the same leftPanel view.
        return getFpsTabLayout();
    }

    public TextTabLayout getFpsTabLayout() {
        return (TextTabLayout) leftPanel;
    }

    /** Layout type 8: the picture-quality tabs. */
    public TextTabLayout getQualityTabLayout() {
        // Type 8 stores its second TextTabLayout argument in footer.
        return (TextTabLayout) footer;
    }

    /** Layout type 8: the custom bitrate row (seek bar and its value label). */
    public DelayRowBinding getBitrateLayout() {
        // bottomBar holds a nested DelayRowBinding, not a view.
        return (DelayRowBinding) bottomBar;
    }

    /** Layout type 1 (the file-transfer page): the connection status header. */
    public TextItemBinding getConnectStatusHeader() {
        // In type 1, leftPanel holds a nested TextItemBinding rather than a view.
        return (TextItemBinding) leftPanel;
    }

    /** Layout type 1 (the file-transfer page): the grid of entrances. */
    public RecyclerView getHexGrid() {
        // Type 1 keeps the RecyclerView, its last constructor argument, in bottomBar.
        return (RecyclerView) bottomBar;
    }
}
