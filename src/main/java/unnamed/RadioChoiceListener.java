/*
 * Makes a group of radio buttons act as a single choice. A click stores this listener's index in a
 * shared one-element array and checks only the button at that index. Every mode performs the same
 * steps.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;

import java.util.ArrayList;

public final class RadioChoiceListener implements View.OnClickListener
{
    public final byte mode;
    /**
     * A one-element array, so the chosen index is visible to any code holding the same array.
     */
    public final int [] selectedHolder;
    public final int index;
    public final ArrayList buttons;
    
    public RadioChoiceListener (int [] selectedHolder, int index, ArrayList buttons, byte mode)
    {
        this.mode = mode;
        this.selectedHolder = selectedHolder;
        this.index = index;
        this.buttons = buttons;
    }
    
    @Override
    public final void onClick (View view)
    {
        int x = 0;
        
        switch (mode)
        {
            case 0:
            {
                selectedHolder [0] = index;
                
                x = 0;
                
                // Checks exactly the button whose position equals index: with three buttons and
                // index 1, the buttons become false, true, false. An index outside the list leaves
                // all of them unchecked.
                while (x < buttons.size ())
                {
                    RadioButton button = (RadioButton)buttons.get (x);
                    boolean selected = x == index;
                    
                    button.setChecked (selected);
                    ++x;
                }
                
                break;
            }
            
            case 1:
            {
                selectedHolder [0] = index;
                
                x = 0;
                
                while (x < buttons.size ())
                {
                    RadioButton button = (RadioButton)buttons.get (x);
                    boolean selected = x == index;
                    
                    button.setChecked (selected);
                    ++x;
                }
            
                break;
            }
            
            default:
            {
                selectedHolder [0] = index;
                
                x = 0;
                
                while (x < buttons.size ())
                {
                    RadioButton button = (RadioButton)buttons.get (x);
                    boolean selected = x == index;
                    
                    button.setChecked (selected);
                    ++x;
                }
            }
        }
    }
}
