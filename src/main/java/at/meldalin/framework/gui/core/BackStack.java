/*
 * A Vector used as a stack whose top is the last element. push trims the bottom entry once the
 * stack is over maxSize, and pop and last return null when it is empty.
 */
package at.meldalin.framework.gui.core;

import java.util.Vector;

public class BackStack extends Vector{
    
    private int maxSize;

    public BackStack(int maxSize){
        this.maxSize = maxSize;
    }
    
    /**
     * When more than maxSize entries are held, drops the oldest, stores o and returns true.
     */
    public boolean push(Object o){
        // The size is checked before adding. With maxSize 3, pushes grow the stack to 4 entries; a
        // push onto 4 entries removes index 0, appends, and stays at 4.
        if(this.size()>maxSize){
            removeElementAt(0);
            addElement(o);
            return true;
        }
        addElement(o);
        return false;
    }
    
    public Object pop(){
        if(this.size()>0){
            Object o = lastElement();
            removeElementAt(this.size()-1);
            return o;
        }
        return null;
    }
    
    public Object last(){
        if(this.size()>0)
            return lastElement();
        return null;
    }
}
