/*
 * Writes the mediator's pattern as a PostScript file. get_ps_name picks and confirms a name and
 * stores it in file_name, which export_PS uses when given null. export_PS has the mediator rebuild
 * its segment lists, defines a /zone procedure holding every segment drawn by write_segment, then
 * an /rzone procedure that repeats zone under rotation, and a loop that tiles rzone over the page
 * according to the symmetry name. write_segment emits each segment as a filled outline plus its
 * two stroked borders.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/** 
 * Class generating postscript file.
 */
public class save_to_PS {
    My_mediator mediator=null;// mediator.
    String file_name="";// file name.

    /** 
     * Public constructor
     *
     * @param  Mediator is the mediator.
     * @param  File_name is the file name to save.
     */
    save_to_PS(My_mediator Mediator,String File_name){
        mediator=Mediator;
        // The name with ".ps" is the chooser's starting location and the default target of
        // export_PS(null).
        file_name=File_name+".ps";
    }//save_to_PS
        
    /** 
     * Get the postscript file name.
     *
     * @param parent is the parent frame.
     * @return false on cancel or if the selected file name could not be read, else true.
     */
    public boolean get_ps_name(JFrame parent){
        File file_ps=null;
        JFileChooser fc=new JFileChooser(file_name);
        fc.setAcceptAllFileFilterUsed(false);
        fc.addChoosableFileFilter(new PS_file_filter());
        boolean file_ok=false;
        do{
            // Re-prompts until a new name or an approved overwrite. Cancel returns false.
            int returnVal = fc.showSaveDialog(parent);
            if(returnVal == JFileChooser.APPROVE_OPTION){
                try{
                    file_name = fc.getSelectedFile().getCanonicalPath();
                    // indexOf finds the first ".ps", so one found only in a directory name still
                    // counts as missing; for "/x.ps/out" it gives 2, which is not past the
                    // separator at 5, so ".ps" is appended. With no ".ps" at all, -1 always
                    // triggers the append.
                    if(file_name.indexOf(".ps")<=file_name.lastIndexOf(File.separator)){
                        file_name+=".ps";
                    }
                    file_ps = new File(file_name);
                    if (file_ps.exists()) {
                        // Option 0 is "yes"; "no" or closing the dialog leaves file_ok false, so
                        // the chooser opens again.
                        int index = JOptionPane.showOptionDialog(null, "\"" + file_name + "\" already exist do you want to owerwrite it?", "Owerwrite?", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, new String[]{"yes", "no"}, "no");
                        if (index == 0) {
                            file_ok = true;
                        }
                    }
                    else {
                        file_ok = true;
                    }
                }
                catch(IOException ioe){
                    // A path that cannot be made canonical ends the prompt as a failure.
                    System.out.println("IO Exception");
                    return false;
                }
            }
            else{
                return false;
            }
        }
        while(!file_ok);
        // Reached only on approval.
        return true;
    }
        
    /** 
     * Save to a PS file.
     *
     * @param name is the file name.
     * @return a boolean that is true if save succeed, else false.
     */
    public boolean export_PS(String name){
        File file_ps;
        if(name==null){
            file_ps=new File(file_name);
        }
        else{
            file_ps=new File(name);
        }
        // The segment and intersection lists read below are rebuilt here, so this call must come
        // first.
        mediator.generate_segment_list();
        int mirror=1;
        // Only an "m" after the first character of the symmetry name counts; mirror -1 adds the
        // y-flipped passes below.
        if(mediator.get_symmetry_name().indexOf("m")>0){
            mirror=-1;
        }
        // length_zone is the size of one zone in PostScript units; with zoom factor 2 it is 300,
        // giving nb_h = 400/300+1 = 2 and nb_v = 600/300+1 = 3 tiles in each loop.
        double length_zone=(600.0/mediator.get_zoom_factor());
        int nb_h=(int)(400/length_zone)+1;
        int nb_v=(int)(600/length_zone)+1;
        try{
            FileWriter fw=new FileWriter(file_ps);
            BufferedWriter bw=new BufferedWriter(fw);
            PrintWriter pw=new PrintWriter(bw,true);
            pw.println("%!PS");
            pw.println("/l{"+length_zone+"}def");
            // PostScript has sin and cos operators but no tan, so tan is defined as sin divided by
            // cos.
            pw.println("/tan{dup sin exch cos div}def");
            pw.println("/zone{");
                // The zone procedure first draws the segments, then, for mirrored symmetries, the
                // same segments with y negated, then the intersection lists on top.
                write_segment(pw, mediator.segment_list_vector, 1, length_zone);
                if(mirror<0){
                    write_segment(pw, mediator.segment_list_vector, -1, length_zone);
                }
                write_segment(pw, mediator.intersection_list_vector, 1, length_zone);
                if(mirror<0){
                    write_segment(pw, mediator.other_intersection_list_vector, -1, length_zone);
                }
            pw.println("}def");
            pw.println("/rzone");
            // "31m" must be tested before "3" because every name containing "31m" also contains
            // "3".
            if(mediator.get_symmetry_name().indexOf("31m")>0){
                // The for loop stops at 350, so rotate runs at 0, 120 and 240 degrees: three
                // copies of zone; the 90 and 60 steps below give four and six.
                pw.println("{0 120 350 {gsave rotate zone grestore }for}def");                     
                pw.println("0 1 "+nb_h*2+" {l mul 0 moveto  0 1 "+nb_v*2+" {dup 30 tan mul l mul 3 mul 2 div exch 2 mod 0 l sub mul 2 div exch gsave rmoveto  rzone grestore }for}for");
            }
            else if(mediator.get_symmetry_name().indexOf("3")>0){
                pw.println("{0 120 350 {gsave rotate zone grestore }for}def");                     
                // Each column starts at x = 3·i·l; within it, row j moves up by j·cos30·l and odd
                // rows also shift left by 1.5·l, staggering them. gsave and grestore return the
                // current point to the column start each time.
                pw.println("0 1 "+nb_h+" {3 mul l mul 0 moveto  0 1 "+nb_v*2+" {dup 30 cos mul l mul exch 2 mod 3 mul 2 div 0 l sub mul  exch gsave rmoveto  rzone grestore }for}for");
            }
            else if(mediator.get_symmetry_name().indexOf("4")>0){
                pw.println("{0 90 350 {gsave rotate zone grestore }for}def");
                // Square grid: column i starts at x = 2·i·l and row j moves straight up by 2·j·l.
                pw.println("0 1 "+nb_h+" {2 mul l mul 0 moveto  0 1 "+nb_v+" { 2 mul l mul 0 exch gsave rmoveto  rzone grestore }for}for");
            }
            else if(mediator.get_symmetry_name().indexOf("6")>0){
                pw.println("{0 60 350 {gsave rotate zone grestore }for}def");
                pw.println("0 1 "+nb_h+" {2 mul l mul 0 moveto  0 1 "+nb_v+" {dup 3 mul 2 div  1 30 cos div mul l mul exch 2 mod 0 l sub mul  exch gsave rmoveto  rzone grestore }for}for");
            }
            pw.println("showpage");
            pw.close();
            // PrintWriter does not throw on write failures; checkError reports them.
            if(pw.checkError()) throw new IOException();
        }
        catch(IOException ioe){
            System.out.println("IO Exception");
            return false;
        }
        return true;
    }//export_PS
    
    /**
     * Only entries that are segment instances are drawn; others are skipped, and the result is
     * true in every case that returns.
     */
    boolean write_segment(PrintWriter pw,Vector segment_list,int mirror,double length_zone){
        for(int segment_number=0;segment_number<segment_list.size();segment_number++){
            if(segment_list.get(segment_number) instanceof segment){
                segment seg=(segment)segment_list.get(segment_number);
                // The outline needs 2n points for n points per border, so second_border is read
                // with the same count as first_border.
                double [] coordinate_X=new double [2*seg.first_border.size()];
                double [] coordinate_Y=new double [2*seg.first_border.size()];
                // first border in order, then second border in reverse order, to form a closed outline
                for(int dot_cmpt=0;dot_cmpt<seg.first_border.size();dot_cmpt++){
                    coordinate_X[dot_cmpt]                                =((double [])seg.first_border.get(dot_cmpt))[0]*length_zone;
                    coordinate_Y[dot_cmpt]                                =((double[])seg.first_border.get(dot_cmpt))[1]*length_zone*mirror;
                    // The second border fills the array from the end, so for n = 3 its point 0
                    // lands at index 5 and point 2 at index 3, closing the outline back toward the
                    // first border's start.
                    coordinate_X[2*seg.first_border.size()-1-dot_cmpt]    =((double [])seg.second_border.get(dot_cmpt))[0]*length_zone;
                    // With mirror -1 every y is negated, reflecting the segment across the x axis.
                    coordinate_Y[2*seg.first_border.size()-1-dot_cmpt]    =mirror* ( ((double[])seg.second_border.get(dot_cmpt))[1]*length_zone );
                }
                pw.println("gsave");
                    // rmoveto is relative to the current point left by the tiling loop, and every
                    // later step is a difference between neighbouring points, so the shape is
                    // drawn at the current tile position.
                    pw.println(""+coordinate_X[0]+" "+coordinate_Y[0]+" rmoveto");
                    for(int dot_cmpt=1;dot_cmpt<2*seg.first_border.size();dot_cmpt++){
                        pw.println(""+(coordinate_X[dot_cmpt]-coordinate_X[dot_cmpt-1])+" "+(coordinate_Y[dot_cmpt]-coordinate_Y[dot_cmpt-1])+" rlineto");
                    }
                    pw.println("closepath");
                    // Color components are scaled from 0–255 to the 0–1 range setrgbcolor expects;
                    // 255 becomes 1.0.
                    pw.println(""+(seg.fill_color.getRed()/255.0)+" "+(seg.fill_color.getGreen()/255.0)+" "+(seg.fill_color.getBlue()/255.0)+" setrgbcolor ");
                    pw.println("fill");
                pw.println("grestore");
                pw.println("gsave");
                    pw.println(""+(seg.border_color.getRed()/255.0)+" "+(seg.border_color.getGreen()/255.0)+" "+(seg.border_color.getBlue()/255.0)+" setrgbcolor ");
                    pw.println(""+coordinate_X[0]+" "+coordinate_Y[0]+" rmoveto");
                    // The stroke covers only indices 0 to n-1, the first border, without closing
                    // the path.
                    for(int dot_cmpt=1;dot_cmpt<seg.first_border.size();dot_cmpt++){
                        pw.println(""+(coordinate_X[dot_cmpt]-coordinate_X[dot_cmpt-1])+" "+(coordinate_Y[dot_cmpt]-coordinate_Y[dot_cmpt-1])+" rlineto");
                    }
                    pw.println("stroke");
                pw.println("grestore");
                pw.println("gsave");
                    pw.println(""+(seg.border_color.getRed()/255.0)+" "+(seg.border_color.getGreen()/255.0)+" "+(seg.border_color.getBlue()/255.0)+" setrgbcolor ");
                    // The second stroke starts at index n and runs through 2n-1, tracing the
                    // second border on its own.
                    pw.println(""+coordinate_X[seg.first_border.size()]+" "+coordinate_Y[seg.first_border.size()]+" rmoveto");
                    for(int dot_cmpt=seg.first_border.size()+1;dot_cmpt<2*seg.first_border.size();dot_cmpt++){
                        pw.println(""+(coordinate_X[dot_cmpt]-coordinate_X[dot_cmpt-1])+" "+(coordinate_Y[dot_cmpt]-coordinate_Y[dot_cmpt-1])+" rlineto");
                    }
                    pw.println("stroke");
                pw.println("grestore");
            }
        }
        return true;
    }//write_segment
}//save_to_PS
