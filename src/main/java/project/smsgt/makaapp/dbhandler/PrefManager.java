package project.smsgt.makaapp.dbhandler;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the "makatizen" preferences file with one shared editor for all writes.
 */
public class PrefManager {
    
    Context context;
    
    SharedPreferences pref;
    
    SharedPreferences.Editor editor;
    
    private int PRIVATE_MODE = Context.MODE_PRIVATE;
    
    private final static String PREF_NAME = "makatizen";
    
    private String KEY_JSON;
    
    public PrefManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
        editor.apply();
    }
    
    /**
     * Changes stay in the editor until commit() is called.
     */
    public void setIsLogged_in(boolean v){
        editor.putBoolean("logged_in",v);
    }
    
    public boolean isLogged_in(){
        return pref.getBoolean("logged_in", false);
    }
    
    public void setSettings(String s){
        editor.putString("settings",s);
    }
    
    public String getSettings(){
        return pref.getString("settings","");
    }
    
    public void setUserLogin(String ldetails){
        // The four key-based setters write under the same KEY_JSON, so they overwrite one
        // another unless setKeyJson is called with a different key first.
        editor.putString(getKeyJson(),ldetails);
    }
    
    public String getUserLogin(){
        return pref.getString(getKeyJson(),"");
    }
    
    public void setUserInfo(String info){
        editor.putString(getKeyJson(),info);
    }
    
    public String getUserInfo(){
        return pref.getString(getKeyJson(),"");
    }
    
    public void setDependent(String json){
        editor.putString(getKeyJson(),json);
    }
    
    public String getDependent(){
        return pref.getString(getKeyJson(),"");
    }
    
    public void setVersionInfo(String vInfo){
        editor.putString(getKeyJson(),vInfo);
    }
    
    public String getVersionInfo(){
        return pref.getString(getKeyJson(),"");
    }
    
    /**
     * Must be called before any string getter or setter other than getSettings and setSettings;
     * until then the key is null.
     */
    public void setKeyJson(String key){
        this.KEY_JSON = key;
    }
    
    private String getKeyJson(){
        return this.KEY_JSON;
    }
    
    /**
     * apply() writes asynchronously; every put and clear made through this manager is lost without
     * this call.
     */
    public void commit(){
        editor.apply();
    }
    
    /**
     * Only queued on the editor; stored values remain until commit() runs.
     */
    public void clear(){
        editor.clear();
    }
}
