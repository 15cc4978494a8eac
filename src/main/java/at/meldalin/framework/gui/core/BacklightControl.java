/*
 * Picks a backlight mode once, when constructed. Each switchOn call then asks the Nokia
 * DeviceControl API to set light 0 to level 100, for as long as that class could be loaded.
 */
package at.meldalin.framework.gui.core;

import com.nokia.mid.ui.DeviceControl;

import javax.microedition.lcdui.Display;

/**
 * This class is used for controlling the display background light of the device.
 */
public class BacklightControl {
    /**
     * 0 when Class.forName for DeviceControl throws, 1 when the platform property contains "nokia"
     * in any case, and 2 for other platforms that still have the class.
     */
    private int mode;
    private long lastLightTime;
    
    public BacklightControl(Display display){
        try {
            Class.forName("com.nokia.mid.ui.DeviceControl");
            String platform = System.getProperty("microedition.platform");
            if(platform!=null && platform.toLowerCase().indexOf("nokia")!=-1){
                mode = 1;
            }else{
                mode = 2;
            }
        }catch (Exception e) {
            mode = 0;
        }
    }
    
    public void switchOn(){
        if(mode==1 || mode==2){ //DeviceControl available
            long actTime = System.currentTimeMillis();
            // In mode 2 the light is first switched off, at most once per 55 s, before being set
            // to 100. lastLightTime starts at 0, so the first call qualifies.
            if(actTime-lastLightTime > 55000 && mode==2){
                lastLightTime = actTime;
                DeviceControl.setLights(0,0);
            }
            DeviceControl.setLights(0, 100);
        }
    }
}
