/*
 * Plain data holder for a resource module's name, integer flag and id, set and read through its
 * accessors with no checks or defaults beyond Java's null and zero.
 */
package almero.bigsun.dbj.com.childrenmusic.models;

/***
 * 科课资源模块
 */
public class ResourceModule {
   String moduleName ;
   int moduleFlag ;
   int id ;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getModuleFlag() {
        return moduleFlag;
    }

    public void setModuleFlag(int moduleFlag) {
        this.moduleFlag = moduleFlag;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }


}
