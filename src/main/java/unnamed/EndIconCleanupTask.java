/*
 * Clears the end-icon setup when cleanup runs in mode 0, removing the layout's listener, the
 * icon's long-click listener and its accessibility delegate. Any other mode leaves everything
 * untouched.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

public final class EndIconCleanupTask extends EndIconDelegate
{
    @Override
    public void cleanup()
    {
        CheckableImageButton checkableimagebutton;
        switch (this.mode)
        {
            case 0:
                EndIconLayout endiconlayout = this.textInputLayout;
                endiconlayout.endIconListener = null;
                checkableimagebutton = endiconlayout.endIconView;
                checkableimagebutton.setOnLongClickListener(null);
                CompatUtils.setAccessibilityDelegate(checkableimagebutton, null);
                break;
        }
    }
    public final int mode;
    
    /**
     * mode is fixed for the object's lifetime and is checked only in cleanup.
     */
    public EndIconCleanupTask(EndIconLayout paramEndIconLayout, int paramInt)
    {
        super(paramEndIconLayout);
        this.mode = paramInt;
    }
}
