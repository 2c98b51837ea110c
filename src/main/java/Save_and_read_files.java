/*
 * Saves dots, ropes and lines to an indented, line-per-element tiling file, loads such a file back
 * into a Vector, and writes a separate segment file from a mediator's segment lists. Objects refer
 * to each other by position in the shared vector. Saving writes each object's index and the
 * indexes of the dots it uses. Loading into an empty vector appends objects in file order, so
 * those indexes point at the same objects again. Open and Save_as record the chosen path in
 * file_name, which Save_segment reuses with a ".seg" suffix, so a tiling is opened or saved before
 * its segments are written.
 */
import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Holds the object vector, the symmetry name and the current path shared by the load and save
 * methods; the parent frame only anchors the file dialogs.
 */
public class Save_and_read_files
{
/**
 * Ordered objects of the zone; an object's index here is the number the file uses for it, so Open
 * appends to it and Save_as walks it in order.
 */
public Vector vector_object_in_the_zone=null;
/**
 * Full path of the last file opened or chosen for saving; empty until then, and Save_segment
 * derives its output name from it.
 */
public String file_name="";
/**
 * Written as the symmetry element; Open replaces it from the file, or sets it to null when its
 * dialog is cancelled.
 */
public String symmetry_name="";
JFrame parent_frame=null;
/**
 * Used for saving an existing zone: the given vector reference is kept, so later edits to that
 * vector are what gets written.
 */
Save_and_read_files(Vector object_vector,String sym_name,JFrame parent_Frame)
   {
   vector_object_in_the_zone=object_vector;symmetry_name=sym_name;
   parent_frame=parent_Frame;
   }
/**
 * Used for loading: starting from an empty vector makes each object's file number equal its index
 * after Open appends it, and symmetry_name stays empty until a file supplies one.
 */
Save_and_read_files(JFrame parent_Frame)
   {
   vector_object_in_the_zone=new Vector();
   parent_frame=parent_Frame;
   }
/**
 * Returns the path set by the last Open or Save_as, or the empty string before either.
 */
public String get_file_name()
   {
   return file_name;
   }
/**
 * Lets the user pick a tiling file and appends its objects to the vector, reading line by line
 * through three counters, one per record kind, each naming the line its record expects next.
 * Returns false on a read failure, a line out of the expected order or a file ending without the
 * closing tiling tag; the vector then keeps whatever was appended before the failure. Cancelling
 * returns true with symmetry_name set to null.
 */
public boolean Open(String initial_path)
   {
   JFileChooser fc=new JFileChooser(initial_path);
   // Only files accepted by Private_file_filter can be chosen.
   fc.setAcceptAllFileFilterUsed(false);
   fc.addChoosableFileFilter(new Private_file_filter());
   int returnVal=fc.showOpenDialog(parent_frame);
   if(returnVal==JFileChooser.APPROVE_OPTION)
      {
      // Set by any state that sees an unexpected line; together with end_of_file it ends the read
      // loop.
      boolean error=false;
      try
          {
          // file_name is updated before parsing, so it holds the new path even when the load then
          // fails.
          file_name=fc.getSelectedFile().getCanonicalPath();
          File file_to_open=new File(file_name);
          FileReader file_reader=new FileReader(file_to_open);
          BufferedReader br=new BufferedReader(file_reader);
          boolean end_of_file=false;
          String line="";
          // 0 means outside a dot record; 1 to 6 name the next expected line: number, type, image
          // number (type 2 only), X, Y, closing tag.
          int in_a_dot_record=0;
          // Carried across the lines of one record, since a dot is only built when its Y line
          // arrives.
          int dot_type=0,image_dot_number=0;
          double cooX=0.0;
          // 0 means outside a rope; 1 to 15 step through the fixed header lines, and any value
          // above 15 means the header is done and dot references or the closing tag follow.
          int in_a_rope_record=0;
          int rope_dot_number=0;
          // Created at the rope number line but added to the vector only at the closing rope tag,
          // so a record that breaks off never adds a rope.
          drawable_rope new_rope=null;
          // 0 means outside a line record; 1 to 7 step through first dot, second dot, the Color
          // tag, red, green, blue and the closing Color tag.
          int in_a_line_record=0;
          int in_a_triangle_record=0;
          int p1=0,p2=0,p3=0;
          // Shared by rope and line records; each record sets all three components before building
          // its Color, so no value leaks from an earlier record.
          int red=0,blue=0,green=0;
          // Each pass reads one line and offers it to every state machine; only a machine whose
          // counter is non-zero, or the trigger checks, react to it.
          while((!error)&&(!end_of_file))
               {
               line=br.readLine();
               // Running out of lines before the closing tiling tag counts as a failure.
               if(line==null) error=true;
               else
               {
               // A value is the text between the first '>' and the next '</', both searched from
               // position 1; for '  <int property="dot number">4</int>' this gives "4".
               int index_1=line.indexOf(">",1);
               int index_2=line.indexOf("</",1);
               // The symmetry element is matched at column 0, unlike the record tags below, which
               // are written indented.
               if(line.startsWith("<symmetry>")) symmetry_name=line.substring(index_1+1,index_2);
               // Dot state machine
               switch(in_a_dot_record)
                     {
                     // The dot number is checked but not parsed: a dot's index is simply its
                     // position after appending, which matches the saved number only when the
                     // vector started empty.
                     case 1:
                          if(line.indexOf("dot number")>0) in_a_dot_record++;
                          else error=true;
                     break;
                     case 2:
                          if(line.indexOf("dot type")>0)
                               {
                               dot_type=Integer.parseInt(line.substring(index_1+1,index_2));
                               // Types 0 and 1 have no image line, so the counter advances twice
                               // and skips straight to position_X: type 1 goes from 2 to 4, type 2
                               // from 2 to 3.
                               if (dot_type<2) in_a_dot_record++;
                               in_a_dot_record++;
                               }
                          else error=true;
                     break;
                     case 3:
                          if(line.indexOf("image dot number")>0)
                               {
                               image_dot_number=Integer.parseInt(line.substring(index_1+1,index_2));
                               in_a_dot_record++;
                               }
                          else error=true;
                     break;
                     case 4:
                          if(line.indexOf("position_X")>0)
                               {
                               cooX=Double.parseDouble(line.substring(index_1+1,index_2));
                               in_a_dot_record++;
                               }
                          else error=true;
                     break;
                     case 5:
                          if(line.indexOf("position_Y")>0)
                               {
                               double cooY=Double.parseDouble(line.substring(index_1+1,index_2));
                               drawable_dot new_dot=null;
                               // The type read earlier picks the class; both border kinds are
                               // drawable_dots, so one variable holds any of them.
                               switch (dot_type)
                                      {
                                      case 0:
                                           new_dot=new drawable_dot(cooX,cooY);
                                      break;
                                      case 1:
                                           new_dot=new drawable_dot_miror_border(cooX,cooY);
                                      break;
                                      case 2:
                                           new_dot=new drawable_dot_shared_border(cooX,cooY);
                                           // An image may come later in the file: if dots 3 and 7
                                           // are images of each other, reading dot 3 finds index 7
                                           // not yet present and skips the link, then reading dot
                                           // 7 finds dot 3 and links both ways.
                                           if(image_dot_number<vector_object_in_the_zone.size())
                                             {
                                             // An index that is present but holds another kind of
                                             // object stops the load.
                                             if(vector_object_in_the_zone.get(image_dot_number) instanceof drawable_dot_shared_border)
                                                  {
                                                  ((drawable_dot_shared_border)new_dot).set_image(((drawable_dot_shared_border)vector_object_in_the_zone.get(image_dot_number)));
                                                  ((drawable_dot_shared_border)new_dot).image.set_image((drawable_dot_shared_border)new_dot);
                                                  }
                                             else error=true;
                                             }
                                      break;
                                      }
                               // Appending gives the dot the next index, the same one Save_as
                               // wrote as its number when the file lists objects in index order.
                               vector_object_in_the_zone.add(new_dot);
                               in_a_dot_record++;
                               }
                          else error=true;
                     break;
                     case 6:
                          if(line.indexOf("</dot>")>0) in_a_dot_record=0;
                          else error=true;
                     break;
                     }
               // Checked after the switch so the opening dot line is not itself taken by state 1;
               // indexOf must exceed 0, which the leading space written by Save_as provides.
               if(line.indexOf("<dot>")>0) in_a_dot_record=1;
               //rope state machine
               if (in_a_rope_record>15)
                  {// We are in the last case statement
                  if(line.indexOf("add dot number")>0)
                    {
                    int number=Integer.parseInt(line.substring(index_1+1,index_2));
                    // Referenced dots must already be in the vector, i.e. earlier in the file; a
                    // forward reference stops the load.
                    if(number<vector_object_in_the_zone.size()) new_rope.dot.add(vector_object_in_the_zone.get(number));
                    else error=true;
                    in_a_rope_record++;
                    }
                  else
                  if(line.indexOf("</rope>")>0)
                    {
                    // The rope is appended only after all its dots, taking the next index, which
                    // is the one Save_as wrote for it.
                    vector_object_in_the_zone.add(new_rope);
                    in_a_rope_record=0;
                    }
                  else error=true;
                  }
               switch(in_a_rope_record)
                     {
                     case 1:
                          if(line.indexOf("rope number")>0)
                               {
                               // The rope object is created here, one line after the rope tag, so
                               // every field set in states 2 to 15 belongs to it.
                               new_rope=new drawable_rope();
                               in_a_rope_record++;
                               }
                          else error=true;
                     break;
                     case 2:
                          if(line.indexOf("is_a_loop")>0)
                               {
                               new_rope.is_a_loop=(Boolean.valueOf(line.substring(index_1+1,index_2))).booleanValue();
                               in_a_rope_record++;
                               }
                          else error=true;
                     break;
                     case 3:
                          if(line.indexOf("line_width")>0)
                               {
                               new_rope.line_width=Double.parseDouble(line.substring(index_1+1,index_2));
                               in_a_rope_record++;
                               }
                          else error=true;
                     break;
                     case 4:
                          if(line.indexOf("line_gap")>0)
                               {
                               new_rope.line_gap=Double.parseDouble(line.substring(index_1+1,index_2));
                               in_a_rope_record++;
                               }
                          else error=true;
                     break;
                     // The opening Color element names the "line_color" property, so this line is
                     // recognised by that name and carries no value.
                     case 5:
                          if(line.indexOf("line_color")>0)
                               {
                               in_a_rope_record++;
                               }
                          else error=true;
                     break;
                     case 6:
                          // Red, Green and Blue are matched anywhere in the line, so only the
                          // state order tells whether they belong to the line colour or the
                          // internal colour.
                          if(line.indexOf("Red")>0)
                               {
                               red=Integer.parseInt(line.substring(index_1+1,index_2));
                               in_a_rope_record++;
                               }
                          else error=true;
                     break;
                     case 7:
                          if(line.indexOf("Green")>0)
                               {
                               green=Integer.parseInt(line.substring(index_1+1,index_2));
                               in_a_rope_record++;
                               }
                          else error=true;
                     break;
                     case 8:
                          if(line.indexOf("Blue")>0)
                               {
                               blue=Integer.parseInt(line.substring(index_1+1,index_2));
                               // The colour is built once all three components of this block have
                               // been read.
                               new_rope.line_color=new Color(red,green,blue);
                               in_a_rope_record++;
                               }
                          else error=true;
                     break;
                     case 9:
                          if(line.indexOf("</Color>")>0)
                               {
                               in_a_rope_record++;
                               }
                          else error=true;
                     break;
                     case 10:
                          if(line.indexOf("internal_color")>0)
                               {
                               in_a_rope_record++;
                               }
                          else error=true;
                     break;
                     case 11:
                          if(line.indexOf("Red")>0)
                               {
                               red=Integer.parseInt(line.substring(index_1+1,index_2));
                               in_a_rope_record++;
                               }
                          else error=true;
                     break;
                     case 12:
                          if(line.indexOf("Green")>0)
                               {
                               green=Integer.parseInt(line.substring(index_1+1,index_2));
                               in_a_rope_record++;
                               }
                          else error=true;
                     break;
                     case 13:
                          if(line.indexOf("Blue")>0)
                               {
                               blue=Integer.parseInt(line.substring(index_1+1,index_2));
                               // Same as the line colour, for the second Color block.
                               new_rope.internal_color=new Color(red,green,blue);
                               in_a_rope_record++;
                               }
                          else error=true;
                     break;
                     case 14:
                          if(line.indexOf("</Color>")>0)
                               {
                               in_a_rope_record++;
                               }
                          else error=true;
                     break;
                     case 15:
                          if(line.indexOf("number of dots")>0)
                               {
                               rope_dot_number=Integer.parseInt(line.substring(index_1+1,index_2));
                               in_a_rope_record++;
                               }
                          else error=true;
                     break;
                     }// end of switch
               // Same trigger rule as for dots: set after the switch so the line after the rope
               // tag starts at state 1.
               if(line.indexOf("<rope>")>0) in_a_rope_record=1;
               // the line state machine
               switch(in_a_line_record)
                     {
                     case 1:
                          // This machine matches the full property tag, unlike the dot and rope
                          // machines, which match only the property name.
                          if(line.indexOf("<int property=\"first_dot\">")>0)
                               {
                               p1=Integer.parseInt(line.substring(index_1+1,index_2));
                               in_a_line_record++;
                               }
                          else error=true;
                     break;
                     case 2:
                          if(line.indexOf("<int property=\"second_dot\">")>0)
                               {
                               p2=Integer.parseInt(line.substring(index_1+1,index_2));
                               in_a_line_record++;
                               }
                          else error=true;
                     break;
                     case 3:
                               // The bare Color opening line is consumed without any check.
                               in_a_line_record++;
                     break;
                     case 4:
                          if(line.indexOf("<int property=\"Red\">")>0)
                               {
                               red=Integer.parseInt(line.substring(index_1+1,index_2));
                               in_a_line_record++;
                               }
                          else error=true;
                     break;
                     case 5:
                          if(line.indexOf("<int property=\"Green\">")>0)
                               {
                               green=Integer.parseInt(line.substring(index_1+1,index_2));
                               in_a_line_record++;
                               }
                          else error=true;
                     break;
                     case 6:
                          if(line.indexOf("<int property=\"Blue\">")>0)
                               {
                               blue=Integer.parseInt(line.substring(index_1+1,index_2));
                               // p1 and p2 must index drawable_dot objects already appended, so a
                               // line's dots come before it in the file.
                               drawable_line new_line= new drawable_line((drawable_dot)vector_object_in_the_zone.get(p1),(drawable_dot)vector_object_in_the_zone.get(p2));
                               new_line.set_color(new Color(red,green,blue));
                               vector_object_in_the_zone.add(new_line);
                               in_a_line_record++;
                               }
                          else error=true;
                     break;
                     case 7:
                        // The closing Color line resets the counter without a check; the closing
                        // line tag that follows is then read with all counters at 0 and matches
                        // nothing.
                        in_a_line_record=0;
                     break;
                     }// end of switch
               if(line.indexOf("<line number=")>0) in_a_line_record=1;
               // The closing tiling tag ends the loop; in "</tiling>" the match sits at index 1.
               if(line.indexOf("/tiling>")>0) end_of_file=true;
               // The rejected line is printed to standard output so the failure can be located.
               if (error) System.out.println(line);
               }// end of if else
               }// end of while
               br.close();
               // Getting here without the closing tag means a state rejected a line or the file
               // ended early.
               if(!end_of_file)
                 {
                 return false;
                 }
          }// end of try
     catch (IOException ioe)
         {
         // Malformed numbers throw NumberFormatException, which is unchecked and not caught here,
         // so it reaches the caller.
         System.out.println("IO Exception");
         return false;
         }
      initial_path=file_name;
      return true;
      }
   else
      {
      // Nothing is read and the vector is unchanged; the null symmetry_name marks this case while
      // the result stays true.
      symmetry_name=null;
      return true;// We do not want to open a file
      }

   }
/**
 * Writes the vector as a tiling file. Returns false if the file cannot be opened or written, or the
 * chooser is cancelled.
 */
public boolean Save_as(String initial_path,boolean create_a_new_file)
   {
   // When the given path exists and no new file is requested, it is overwritten directly without
   // any dialog.
   File file_to_open=new File(initial_path);
   file_name=initial_path;
   if((create_a_new_file)||(!file_to_open.exists()))
     {
     // The chooser is shown again until the user picks an unused name or accepts overwriting;
     // cancelling it returns false.
     JFileChooser fc=new JFileChooser(initial_path);
     fc.setAcceptAllFileFilterUsed(false);
     fc.addChoosableFileFilter(new Private_file_filter());
     int returnVal;
     boolean file_ok=false;
     do
       {
       returnVal=fc.showSaveDialog(parent_frame);
       if (returnVal==JFileChooser.APPROVE_OPTION)
          {
          try
             {
             file_name=fc.getSelectedFile().getCanonicalPath();
             // Adds the extension only when ".till" does not occur after the last separator:
             // "/d/plan" gives -1 <= 2 and becomes "/d/plan.till", while "/d/plan.till" gives 7 >
             // 2 and stays unchanged.
             if(file_name.indexOf(".till")<=file_name.lastIndexOf(File.separator))
               {
               file_name=file_name+".till";
               }

             file_to_open=new File(file_name);
             if(file_to_open.exists())
               {
               // Option 0 is "yes"; choosing "no" or closing the dialog leaves file_ok false, so
               // the chooser reopens.
               int index=JOptionPane.showOptionDialog(null,"\""+file_name+"\" already exist do you want to owerwrite it?","Owerwrite?",JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE,null,new String[]{"yes","no"},"no");
               if (index==0) file_ok=true;
               }
             else  file_ok=true;
             }// end of try
          catch(IOException ioe)
                {
                System.out.println("IO Exception");
                return false;
                }        
         }// end of if (returnVal==...)
       else
            {
            return false;// no name was chosed
            }
        } while(!file_ok);
     }
     try
     {// the real save part
     // PrintWriter does not throw on later write failures; checkError at the end reports them as
     // an IOException. With auto-flush on, each println is pushed through the BufferedWriter.
     FileWriter fw =new FileWriter(file_to_open);
     BufferedWriter bw= new BufferedWriter(fw);
     PrintWriter pw=new PrintWriter(bw,true);
     pw.println("<tiling>");
     pw.println("<symmetry>"+symmetry_name+"</symmetry>");
     // Objects are written in vector order with their index as their number, and ropes and lines
     // refer to dots by indexOf in the same vector. Those indexes stay aligned on reload only
     // while every element is a dot, rope or line, since any other object is not written but still
     // occupies an index.
     for(int object_compter=0;object_compter<vector_object_in_the_zone.size();object_compter++)
         {
         // Tested before the drawable_dot branch because a shared-border dot is also a
         // drawable_dot and would otherwise be written as type 0.
         if(vector_object_in_the_zone.get(object_compter) instanceof drawable_dot_shared_border)
              {
              pw.println(" <dot>");
              pw.println(return_XML_String("dot number",object_compter));
              pw.println(return_XML_String("dot type",2));
              // The image is stored as its vector index, which Open uses to relink the pair.
              pw.println(return_XML_String("image dot number",vector_object_in_the_zone.indexOf(((drawable_dot_shared_border)vector_object_in_the_zone.get(object_compter)).get_image())));
              pw.println(return_XML_String("position_X",((drawable_dot)vector_object_in_the_zone.get(object_compter)).position_X));
              pw.println(return_XML_String("position_Y",((drawable_dot)vector_object_in_the_zone.get(object_compter)).position_Y));
              pw.println(" </dot>");
              }
         else if(vector_object_in_the_zone.get(object_compter) instanceof drawable_dot)
              {
              pw.println(" <dot>");
              pw.println(return_XML_String("dot number",object_compter));
              // Mirror-border dots are type 1 and plain dots type 0, matching the switch in Open.
              if (vector_object_in_the_zone.get(object_compter) instanceof drawable_dot_miror_border)
                {
                pw.println(return_XML_String("dot type",1));
                }
              else
              pw.println(return_XML_String("dot type",0));
              pw.println(return_XML_String("position_X",((drawable_dot)vector_object_in_the_zone.get(object_compter)).position_X));
              pw.println(return_XML_String("position_Y",((drawable_dot)vector_object_in_the_zone.get(object_compter)).position_Y));
              pw.println(" </dot>");
              }
         else if(vector_object_in_the_zone.get(object_compter) instanceof drawable_rope)
              {
              drawable_rope rope=(drawable_rope)vector_object_in_the_zone.get(object_compter);
              int number_of_dot=0; 
              // These lines follow exactly the order of rope states 1 to 15 in Open, then one dot
              // reference per line; changing the order on either side breaks loading.
              pw.println(" <rope>");
              pw.println(return_XML_String("rope number",object_compter));
              pw.println(return_XML_String("is_a_loop",rope.is_a_loop));
              pw.println(return_XML_String("line_width",rope.line_width));
              pw.println(return_XML_String("line_gap",rope.line_gap));
              pw.println(" <Color property=\"line_color\">");
              pw.println(return_XML_String("Red",rope.line_color.getRed()));
              pw.println(return_XML_String("Green",rope.line_color.getGreen()));
              pw.println(return_XML_String("Blue",rope.line_color.getBlue()));
              pw.println(" </Color>");
              pw.println(" <Color property=\"internal_color\">");
              pw.println(return_XML_String("Red",rope.internal_color.getRed()));
              pw.println(return_XML_String("Green",rope.internal_color.getGreen()));
              pw.println(return_XML_String("Blue",rope.internal_color.getBlue()));
              pw.println(" </Color>");
              pw.println(return_XML_String("number of dots",rope.dot.size()));
              for(number_of_dot=0;number_of_dot<rope.dot.size();number_of_dot++)
                    pw.println(return_XML_String("add dot number",vector_object_in_the_zone.indexOf(rope.dot.get(number_of_dot))));
              pw.println(" </rope>");
              }
         else if(vector_object_in_the_zone.get(object_compter) instanceof drawable_line)
              {
              // Lines use hand-written tags instead of return_XML_String, and Open matches these
              // exact property strings, including the bare Color line it skips.
              pw.println("  <line number=\""+object_compter+"\">");
              pw.println("    <int property=\"first_dot\">"+vector_object_in_the_zone.indexOf(((drawable_line)vector_object_in_the_zone.get(object_compter)).first_dot)+"</int>");
              pw.println("    <int property=\"second_dot\">"+vector_object_in_the_zone.indexOf(((drawable_line)vector_object_in_the_zone.get(object_compter)).second_dot)+"</int>");
              pw.println("    <Color>");
              pw.println("      <int property=\"Red\">"+((drawable_line)vector_object_in_the_zone.get(object_compter)).line_color.getRed()+"</int>");
              pw.println("      <int property=\"Green\">"+((drawable_line)vector_object_in_the_zone.get(object_compter)).line_color.getGreen()+"</int>");
              pw.println("      <int property=\"Blue\">"+((drawable_line)vector_object_in_the_zone.get(object_compter)).line_color.getBlue()+"</int>");
              pw.println("    </Color>");
              pw.println("  </line>");
              }
         }
     pw.println("</tiling>");
     // Closing first means errors raised while flushing the remaining buffer are also reported by
     // checkError.
     pw.close();
     if(pw.checkError()) throw new IOException();
     }// end of try
     catch(IOException ioe)
           {
           System.out.println("IO Exception");
           return false;
           }        
      initial_path=file_name;
      return true;
   }
/**
 * Formats one indented int element; the leading spaces put each tag above position 0, which Open's
 * indexOf(...)>0 tests require.
 */
public static String return_XML_String(String property,int value)
    {
    return "  <int property=\""+property+"\">"+value+"</int>";
    }
/**
 * Uses Java's default double text, which Double.parseDouble in Open reads back to the same value.
 */
public static String return_XML_String(String property, double value)
    {
    return "  <double property=\""+property+"\">"+value+"</double>";
    }
/**
 * Writes "true" or "false", which Open reads back with Boolean.valueOf.
 */
public static String return_XML_String(String property, boolean value)
    {
    return "  <boolean property=\""+property+"\">"+value+"</boolean>";
    }
/**
 * Writes the mediator's segments to file_name plus ".seg", so "a.till" becomes "a.till.seg".
 * Returns false if the file cannot be opened or written.
 */
public boolean Save_segment(My_mediator mediator)
   {
   // Runs before any list is read, so the segment list written below reflects the mediator's
   // current state.
   mediator.generate_segment_list();// we generate the segment_list_vector
   // Before any Open or Save_as, file_name is empty and the output is a file named ".seg" in the
   // working directory.
   File file_to_open=new File(file_name+".seg");
   try
     {// the real save part
     FileWriter fw =new FileWriter(file_to_open);
     BufferedWriter bw= new BufferedWriter(fw);
     PrintWriter pw=new PrintWriter(bw,true);
     pw.println("<tiling>");
     pw.println("<symmetry>"+symmetry_name+"</symmetry>");
     pw.println("<segment_list>");
     // Each segment is written as its fill colour, its border colour and its two borders as point
     // lists; the sections after this repeat the same layout for the other lists.
     for(int compter=0;compter<mediator.segment_list_vector.size();compter++)
         {
         pw.println("<segment>");
         int cmptr=0;
         segment current_seg=(segment)mediator.segment_list_vector.get(compter);
         pw.println(" <Color property=\"filling_color\">");
         pw.println(return_XML_String("Red",current_seg.fill_color.getRed()));
         pw.println(return_XML_String("Green",current_seg.fill_color.getGreen()));
         pw.println(return_XML_String("Blue",current_seg.fill_color.getBlue()));
         pw.println(" </Color>");
         pw.println(" <Color property=\"border_color\">");
         pw.println(return_XML_String("Red",current_seg.border_color.getRed()));
         pw.println(return_XML_String("Green",current_seg.border_color.getGreen()));
         pw.println(return_XML_String("Blue",current_seg.border_color.getBlue()));
         pw.println(" </Color>");
         pw.println(" <Border property=\"first\">");
         // Points are written in list order, one Point element each; an empty border gives an
         // empty Border element.
         for(cmptr=0;cmptr<current_seg.first_border.size();cmptr++)
            {
            pw.println(" <Point>");
            // Each border entry is a double[] with x at index 0 and y at index 1.
            pw.println(return_XML_String("position_X",((double[])current_seg.first_border.get(cmptr))[0]));
            pw.println(return_XML_String("position_Y",((double[])current_seg.first_border.get(cmptr))[1]));
            pw.println(" </Point>");
            }
         pw.println(" </Border>");
         pw.println(" <Border property=\"second\">");
         for(cmptr=0;cmptr<current_seg.second_border.size();cmptr++)
            {
            pw.println(" <Point>");
            pw.println(return_XML_String("position_X",((double[])current_seg.second_border.get(cmptr))[0]));
            pw.println(return_XML_String("position_Y",((double[])current_seg.second_border.get(cmptr))[1]));
            pw.println(" </Point>");
            }
         pw.println(" </Border>");
         pw.println("</segment>");
         }
     pw.println("</segment_list>");
     pw.println("<segment_intersection_list>");
     // Same per-segment layout as the segment list, applied to the intersection list.
     for(int compter=0;compter<mediator.intersection_list_vector.size();compter++)
         {
         pw.println("<segment>");
         int cmptr=0;
         segment current_seg=(segment)mediator.intersection_list_vector.get(compter);
         pw.println(" <Color property=\"filling_color\">");
         pw.println(return_XML_String("Red",current_seg.fill_color.getRed()));
         pw.println(return_XML_String("Green",current_seg.fill_color.getGreen()));
         pw.println(return_XML_String("Blue",current_seg.fill_color.getBlue()));
         pw.println(" </Color>");
         pw.println(" <Color property=\"border_color\">");
         pw.println(return_XML_String("Red",current_seg.border_color.getRed()));
         pw.println(return_XML_String("Green",current_seg.border_color.getGreen()));
         pw.println(return_XML_String("Blue",current_seg.border_color.getBlue()));
         pw.println(" </Color>");
         pw.println(" <Border property=\"first\">");
         for(cmptr=0;cmptr<current_seg.first_border.size();cmptr++)
            {
            pw.println(" <Point>");
            pw.println(return_XML_String("position_X",((double[])current_seg.first_border.get(cmptr))[0]));
            pw.println(return_XML_String("position_Y",((double[])current_seg.first_border.get(cmptr))[1]));
            pw.println(" </Point>");
            }
         pw.println(" </Border>");
         pw.println(" <Border property=\"second\">");
         for(cmptr=0;cmptr<current_seg.second_border.size();cmptr++)
            {
            pw.println(" <Point>");
            pw.println(return_XML_String("position_X",((double[])current_seg.second_border.get(cmptr))[0]));
            pw.println(return_XML_String("position_Y",((double[])current_seg.second_border.get(cmptr))[1]));
            pw.println(" </Point>");
            }
         pw.println(" </Border>");
         pw.println("</segment>");
         }
     pw.println("</segment_intersection_list>");
     // Written only when the fundamental panel has a mirror border. This section lists the
     // mirrored crossing patches of other_intersection_list_vector.
     if(mediator.jpanel_fundamental.has_miror_border())
       {
       pw.println("<segment_intersection_miror_list>");
       for(int compter=0;compter<mediator.other_intersection_list_vector.size();compter++)
           {
           pw.println("<segment>");
           int cmptr=0;
           segment current_seg=(segment)mediator.other_intersection_list_vector.get(compter);
           pw.println(" <Color property=\"filling_color\">");
           pw.println(return_XML_String("Red",current_seg.fill_color.getRed()));
           pw.println(return_XML_String("Green",current_seg.fill_color.getGreen()));
           pw.println(return_XML_String("Blue",current_seg.fill_color.getBlue()));
           pw.println(" </Color>");
           pw.println(" <Color property=\"border_color\">");
           pw.println(return_XML_String("Red",current_seg.border_color.getRed()));
           pw.println(return_XML_String("Green",current_seg.border_color.getGreen()));
           pw.println(return_XML_String("Blue",current_seg.border_color.getBlue()));
           pw.println(" </Color>");
           pw.println(" <Border property=\"first\">");
           for(cmptr=0;cmptr<current_seg.first_border.size();cmptr++)
              {
              pw.println(" <Point>");
              pw.println(return_XML_String("position_X",((double[])current_seg.first_border.get(cmptr))[0]));
              pw.println(return_XML_String("position_Y",((double[])current_seg.first_border.get(cmptr))[1]));
              pw.println(" </Point>");
              }
           pw.println(" </Border>");
           pw.println(" <Border property=\"second\">");
           for(cmptr=0;cmptr<current_seg.second_border.size();cmptr++)
              {
              pw.println(" <Point>");
              pw.println(return_XML_String("position_X",((double[])current_seg.second_border.get(cmptr))[0]));
              pw.println(return_XML_String("position_Y",((double[])current_seg.second_border.get(cmptr))[1]));
              pw.println(" </Point>");
              }
           pw.println(" </Border>");
           pw.println("</segment>");
           }
       pw.println("</segment_intersection_miror_list>");
       }
     pw.println("</tiling>");
     pw.close();
     // As in Save_as, close runs first so a failure during the final flush is also reported.
     if(pw.checkError()) throw new IOException();
     }// end of try
     catch(IOException ioe)
           {
           System.out.println("IO Exception");
           return false;
           }        
      return true;
   }
}
