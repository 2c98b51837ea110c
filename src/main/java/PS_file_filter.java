/**
 * File chooser filter for the PostScript exports: folders and *.ps files.
 */
public class PS_file_filter extends Private_file_filter {
    PS_file_filter(){
        extension=".ps";
        description="PostScript files";
    }
}
