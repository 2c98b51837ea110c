import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for the tiling files: folders and *.till files.
 */
public class Private_file_filter extends FileFilter {
    String extension=".till";
    String description="Tiling files";

    public boolean accept(File f){
        return f.isDirectory() || f.getName().endsWith(extension);
    }

    public String getDescription(){
        return description+" (*"+extension+")";
    }
}
