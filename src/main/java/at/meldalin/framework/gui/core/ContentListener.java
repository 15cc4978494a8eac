package at.meldalin.framework.gui.core;

import at.meldalin.framework.gui.data.Element;

/**
 * This interface is used to notify data handling classes about new informations
 * requested to fill scrollable lists with content.
 */
public interface ContentListener {
    
    /**
     * This method is used to notify an ScrollList about a requested page.
     * 
     * @param pageIndex
     * @param page
     */
    public void setPage(int pageIndex, Element[] page);
    
    /**
     * This method is used to notify an ScrollList about new values concerning
     * aspects of the list structure.
     * 
     * @param listsize
     * @param startPage
     * @param startPageElements
     * @param focusElement
     *            - set this element to focus or null
     */
    public void setListInfo(int listsize, int startPage, Element[] startPageElements, Element focusElement);
}
