package app.camerapreview;

/**
 * Value type for one library's name and version. Two instances are equal only when both fields
 * match, and equal instances always hash alike.
 */
public final class LibraryVersion{
public final String libraryName;
public final String version;
public LibraryVersion(String libraryName,String version){
this.libraryName=libraryName;
if(version==null)
throw new NullPointerException("Null version");
this.version=version;
}
@Override
public final boolean equals(Object other){
if(other==this)
return true;
if(other instanceof LibraryVersion){
LibraryVersion that=(LibraryVersion)other;
return this.libraryName.equals(that.libraryName)&&this.version.equals(that.version);
}
return false;
}
@Override
public final int hashCode(){
// Mixes the name hash with 1000003 before folding in the version hash, so swapping the name and
// the version gives a different hash.
return(this.libraryName.hashCode()^1000003)*1000003^this.version.hashCode();
}
@Override
public final String toString(){
StringBuilder builder=new StringBuilder("LibraryVersion{libraryName=");
builder.append(this.libraryName);
builder.append(", version=");
return builder.append(this.version).append("}").toString();
}
}
