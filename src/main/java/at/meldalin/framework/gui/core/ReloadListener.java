package at.meldalin.framework.gui.core;

/**
 * List reload is called by lists for reloading informations to the whole view.
 */
public interface ReloadListener {
    
    /**
     * This method is called for reacting to content changing conditions which
     * changes the list structure to be initialised.
     */
    public void initList();
    
    /**
     * This method is called for reacting to page changing conditions which
     * must request a new content page.
     * @param page
     */
    public void requestPage(int page);
}
