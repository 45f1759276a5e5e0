package app.camerapreview;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionReport{
public final String versionText;
public final DelegateWrapper registry;
public LibraryVersionReport(Set versions,DelegateWrapper registry){
this.versionText=LibraryVersionReport.joinVersions(versions);
this.registry=registry;
}
// "name/version" pairs separated by single spaces
public static String joinVersions(Set versions){
StringBuilder builder=new StringBuilder();
// Order follows the set's iterator. An empty set yields an empty string, and no trailing space is
// ever added.
Iterator iterator=versions.iterator();
while(iterator.hasNext()){
LibraryVersion libraryVersion=(LibraryVersion)iterator.next();
builder.append(libraryVersion.libraryName);
builder.append('/');
builder.append(libraryVersion.version);
if(iterator.hasNext())
builder.append(' ');
}
return builder.toString();
}
/**
 * Appends the registry's versions after the fixed ones, e.g. "a/1 b/2" with registered "c/3" gives
 * "a/1 b/2 c/3".
 */
public final String describe(){
DelegateWrapper registry=this.registry;
Set registered;
synchronized((HashSet)registry.delegate){
registered=Collections.unmodifiableSet((HashSet)registry.delegate);
}
// With nothing registered, the fixed text is returned alone so no dangling space is appended.
if(registered.isEmpty()){
return this.versionText;
}
StringBuilder builder=new StringBuilder().append(this.versionText).append(' ');
Set current;
synchronized((HashSet)registry.delegate){
current=Collections.unmodifiableSet((HashSet)registry.delegate);
}
return builder.append(LibraryVersionReport.joinVersions(current)).toString();
}
}
