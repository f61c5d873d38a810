/*
 * Carries a type string and an int module id; both are private, set only by the constructor and
 * have no setters, so they cannot change afterwards.
 */
package almero.bigsun.dbj.com.childrenmusic.events;

/**
 * 选择的频道变化
 */
public class SelectModuleChanged {
    private String mType;
    private int moduleId;

    public SelectModuleChanged(String type, int moduleId) {
        this.mType = type;
        this.moduleId = moduleId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getType() {
        return mType;
    }
}
