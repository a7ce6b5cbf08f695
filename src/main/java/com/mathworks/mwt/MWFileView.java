/*
 * Shows a browsable directory listing made of a path popup, an up button and a draggable list of
 * entries. The popup is the only record of the current path: item 0 is the deepest folder and the
 * last item is the root. Every navigation step edits the popup items and then calls growDirPopup,
 * updateDirList, hiliteDirUpButton and validate in that order. updateDirList rebuilds the list
 * from getCurrentDirectory, which joins the popup items back into a path. Opening a file fires an
 * ActionEvent to action listeners, and list selection changes are re-sent as ItemEvents with this
 * view as source.
 */
package com.mathworks.mwt;

import com.mathworks.mwt.decorations.Decorations;
import com.mathworks.mwt.dialog.MWAlert;
import com.mathworks.mwt.dnd.DragItem;
import com.mathworks.mwt.dnd.StringsSelection;
import com.mathworks.mwt.window.MWWindowActivater;
import com.mathworks.mwt.window.MWWindowResizer;
import com.mathworks.util.PlatformInfo;
import com.mathworks.util.PlatformInfoEvent;
import com.mathworks.util.PlatformInfoListener;
import com.mathworks.util.QSortAlgorithm;
import com.mathworks.util.ResLoader;
import com.mathworks.util.StringUtils;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

/**
 * A container that displays a hierarchical view of the
 * file system of a computer.  This provides a heterogeneous
 * display of both files and folders
 *
 * Double Click (or Enter) on a folder will cause the component to
 * navigate downward
 *
 * Double Click (or Enter) on a file will cause ActionEvent's to be generated
 *
 * This now supports file icons for some common Matlab file types
 */
public class MWFileView
    extends Container
    implements ActionListener, MouseListener, KeyListener, ItemListener, ItemSelectable, PlatformInfoListener
{
    /**
     * Number of icons in one set; fFilePic holds two sets back to back, so icon k of the second
     * set sits at k + PIC_COUNT, for example 4 + 9 = 13.
     */
    private static final int PIC_COUNT = 9;
                               
    /**
     * Rows hold only entry names; full paths are built by prefixing getCurrentDirectory().
     */
    protected DraggyList    fList;
    /**
     * Holds one item per path segment, deepest first, so inserting at 0 descends and removing item
     * 0 goes up a level.
     */
    private MWChoice        fDirPopup;
    private MWButton        fDirUpButton;

    /**
     * Id given to each new list row; it is never reset, so ids keep growing across reloads.
     */
    private int             fNextID;

    /**
     * Eighteen images: indices 0 to 8 are the set used by appearance 0, and 9 to 17 are the set
     * used by every other appearance.
     */
    private Image[]         fFilePic;
    private boolean         fShowFiles;
    private FilenameFilter  fFileFilter;

    /**
     * Appearance number last applied: 0 selects the first icon set, any other value the second; 1
     * lists folders before files, and 2 hides names that begin with a dot.
     */
    private int             fWhichAppearance;
    /**
     * Set in startRoot; the code treats 0 as Macintosh, 1 as Windows and 2 as Unix, as its
     * comments mark.
     */
    private int             fPlatform;
    
    private String          fActionCommand;
    /**
     * AWTEventMulticaster chains; null while no listener is registered.
     */
    transient ActionListener fActionListener;
    transient ItemListener  fItemListener;
    
    /**
     * Offsets of each icon within one set; add PIC_COUNT to reach the same icon in the second set.
     */
    private static final int DISK_PIC = 0;
    private static final int FOLDER_PIC = 1;
    private static final int DOC_PIC = 2;
    private static final int M_PIC = 3;
    private static final int MAT_PIC = 4;
    private static final int MEX_PIC = 5;
    private static final int P_PIC = 6;
    private static final int MDL_PIC = 7;
    private static final int TLC_PIC = 8;

    
    /**
     * List that starts a drag of file paths when a click lands on an already selected row.
     */
    static class DraggyList extends MWTList {
        private MWFileView view;

        public DraggyList(MWFileView view, boolean withScrollBars) {
            super(withScrollBars);
            this.view = view;
        }
  
        /**
         * Clicks on unselected rows start no drag. Several selected rows drag as a
         * StringsSelection of full paths; one row drags as a plain StringSelection. The method
         * returns false on every path.
         */
        public boolean clickItem(MouseEvent evt, int row, int col, Rectangle r) { 
            if (!isSelected(row)) {
                return false;
            }
            
            Rectangle bounds;
            String directory = view.getCurrentDirectory();
                      
            int[] selectedItems = getSelectedIds();
            if (selectedItems.length > 0) {
                if (selectedItems.length > 1) {
                    bounds = new Rectangle (0, 0, 0, 0);
                    String[] filesToDrag = new String[selectedItems.length];
                       
                    for (int i = 0; i < selectedItems.length; i++) {
                        filesToDrag[i] = directory + getItemString(selectedItems[i]);
   
                        Rectangle itemRect = getItemRect(selectedItems[i], 0);
                        // A zero width marks the first row. With rows at y=10 and y=40, each 16
                        // high, the first sets y=10 and height 16; the second extends the height
                        // to 40+16-10 = 46. The width stays that of the first row.
                        if(bounds.width == 0) { //first item
                            bounds.x = itemRect.x;
                            bounds.y = itemRect.y;
                            bounds.width = itemRect.width;
                            bounds.height = itemRect.height;                                              
                        }
                        else {
                            if (itemRect.y < bounds.y) {
                                bounds.y = itemRect.y;
                            }
                            if ((itemRect.y + itemRect.height) > (bounds.y + bounds.height)) {
                                bounds.height = itemRect.y + itemRect.height - bounds.y;
                            }
                        }
                    }

                    // The drag rectangle is kept no wider than the list.
                    if (bounds.width > getBounds().width) {
                        bounds.width = getBounds().width;
                    }

                    StringsSelection sel = new StringsSelection(filesToDrag);
                    new DragItem(this, bounds, evt.getPoint(), sel);
                }
                else {
                    // With one selection, the drag rectangle starts as the clicked cell rectangle
                    // passed in.
                    bounds = new Rectangle (r);
                                        
                    if (bounds.width > getBounds().width) {
                        bounds.width = getBounds().width;
                    }   
                    StringSelection sel = new StringSelection(directory + getItemString(selectedItems[0]));
             
                    new DragItem(this, bounds, evt.getPoint(), sel);           
                }
            }
            return false;           
        }
    }

    /**
     * Calls com.mathworks.util.StringUtils.xlate()
     */        
    public static String xlate(String s) {
        return StringUtils.xlate(s);
    }    
    
    /**
     * Get the icon for a filename
     *
     * Requires knowledge of OFFSET in the list of resource
     * filenames of various files.
     * @param moreThanNine   0 if you are asking for pics 1-9,
     *                       9 if you are asking for pics 10-18
     */
    public Image getFileIcon(String file, int moreThanNine) {
        // Matching is by case-sensitive suffix, and ".cdr" shares the M icon; any unmatched name
        // gets the document icon. Pass 0 or PIC_COUNT, so "a.mat" with 9 returns index 13.
        if (file.endsWith(".m") || file.endsWith(".cdr")) {
            return fFilePic[M_PIC + moreThanNine];
        }
        else if (file.endsWith(".mat")) {
            return fFilePic[MAT_PIC + moreThanNine];
        }
        else if (file.endsWith(".mex")) {
            return fFilePic[MEX_PIC + moreThanNine];   
        }
        else if (file.endsWith(".p")) {
            return fFilePic[P_PIC + moreThanNine];   
        }
        else if (file.endsWith(".mdl")) {
            return fFilePic[MDL_PIC + moreThanNine];   
        }
        else if (file.endsWith(".tlc")) {
            return fFilePic[TLC_PIC + moreThanNine];   
        }
        else {
            return fFilePic[DOC_PIC + moreThanNine];
        }
    }
    
    /**
     * Takes effect at the next list rebuild; the current rows are not reloaded here.
     */
    public void setShowFiles(boolean b) {
        fShowFiles = b;
    }
    public Dimension getPreferredSize() {
        return new Dimension(200,200);
    }
    public Dimension getMinimumSize() {
        return new Dimension(50,50);
    }

    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    /**
     * On non-Unix platforms a plain left double-click is handled on release. Unix handles it on
     * press instead, so each double-click opens once.
     */
    public void mouseReleased(MouseEvent e) {
        if (!PlatformInfo.isUnix()) {
            if (e.getClickCount() == 2 && e.getModifiers() == InputEvent.BUTTON1_MASK) {
                openFolderOrFile();
            }
        }
    }
    public void mousePressed(MouseEvent e) {//needed on Unix
        if (PlatformInfo.isUnix()) {
            if (e.getClickCount() == 2 && e.getModifiers() == InputEvent.BUTTON1_MASK) {
                openFolderOrFile();
            }
        }
    }
    public void mouseClicked(MouseEvent e) {}
    
    public void keyPressed(KeyEvent e) {
        // Only a bare Enter opens; Enter with any modifier is ignored.
        if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getModifiers() == 0) {
            openFolderOrFile();
        }
    }
    public void keyReleased(KeyEvent e) {}
    public void keyTyped(KeyEvent e) {}
    public void itemStateChanged(ItemEvent e) {
        // A popup selection navigates. Any other source is the list, whose change is re-fired with
        // this view as both source and item.
        if (e.getItemSelectable() == fDirPopup) {
            handlePopup();
        } else {
            processItemEvent(
                new ItemEvent(this, 0, this, e.getStateChange()));
        }
    }

    public Object[] getSelectedObjects() {
        // Names from the list are rewritten in place into full paths by prefixing the current
        // directory, which ends in a separator.
        String[] selected = (String[] )fList.getSelectedObjects();
        String currentDir = getCurrentDirectory();
        int count = selected.length;
        for (int i=0; i<count; i++) {
            selected[i] = currentDir + selected[i];
        }
        return selected;
    }
    public synchronized void addItemListener(ItemListener l) {
        fItemListener = AWTEventMulticaster.add(fItemListener, l);
    }
    public synchronized void removeItemListener(ItemListener l) {
        fItemListener = AWTEventMulticaster.remove(fItemListener, l);
    }
    /**
     * Forwards to every registered item listener; does nothing when none are registered.
     */
    public void processItemEvent(ItemEvent e) {
        if(fItemListener != null) {
            fItemListener.itemStateChanged(e);
        }
    }
    
    public void actionPerformed(ActionEvent e) {
        String command;
        command = e.getActionCommand();
        // "DirUp" comes from the up button; "DblClick" is the list's command and needs no handling
        // here, since opening is driven by the mouse and key handlers.
        if (command == "DblClick") {
            //nothing to do
        } else if (command == "DirUp") {
            cdUp();
        }
    }

    public synchronized void addActionListener(ActionListener l) {
        fActionListener = AWTEventMulticaster.add(fActionListener, l);
    }
    public synchronized void removeActionListener(ActionListener l) {
        fActionListener = AWTEventMulticaster.remove(fActionListener, l);
    }
    /**
     * Delivers the event synchronously to every listener in the chain; does nothing when there are
     * none.
     */
    public void processActionEvent(ActionEvent e) {
        if(fActionListener != null) {
            fActionListener.actionPerformed(e);
        }
    }
    public String getActionCommand() {
        return fActionCommand;
    }
    public void setActionCommand(String command) {
        fActionCommand = command;
    }
    
    /**
     * Only a change to or from appearance 0 swaps icons, because every nonzero appearance shares
     * the second set. The disk, folder and document icons already shown are swapped, and
     * fWhichAppearance is updated so later rebuilds choose the new set.
     */
    public void appearanceChanged(PlatformInfoEvent e) {
        int appearance = PlatformInfo.getAppearance();
        if(fWhichAppearance != appearance) {
            setBackground(Decorations.getColor(1));
            //appearance 0 uses the first icon set, the others use the second one
            if(appearance == 0 || 
                    fWhichAppearance == 0) {
                fList.swapIcons(fFilePic[DISK_PIC], fFilePic[PIC_COUNT + DISK_PIC]);
                fList.swapIcons(fFilePic[FOLDER_PIC], fFilePic[PIC_COUNT + FOLDER_PIC]);
                fList.swapIcons(fFilePic[DOC_PIC], fFilePic[PIC_COUNT + DOC_PIC]);
            }
            fWhichAppearance = appearance;
        }
    }
    
    public void setEnabled(boolean enabled) {
        // Enabling or disabling also reaches the list, but only when the state actually changes.
        if (enabled != isEnabled()) {
            super.setEnabled(enabled);
            fList.setEnabled(enabled);
        }
    }
    //the up directory button remains active if the current popup is longer than 1 deep
    private void hiliteDirUpButton() {
        // A single popup item means only the root is shown, so there is nothing above it.
        fDirUpButton.setEnabled(fDirPopup.getItemCount() > 1);
    }
    
    //click on the popup
    private void handlePopup() {
        // Removing item 0 dest times drops the deeper segments, so the chosen folder becomes item
        // 0. For items [c, b, a, /], choosing index 2 leaves [a, /].
        int i, 
            dest = fDirPopup.getSelectedIndex();
        
        //Pop to selected level 
        for (i = 0; i < dest; i++) {
            fDirPopup.remove(0);
        }
       
        growDirPopup();
        updateDirList();
        hiliteDirUpButton();
        validate();//growing this thing almost certainly invalidates this
    }
    
    private void cdUp() {
        // Drops the deepest segment and selects the new item 0; the up button is disabled while
        // only the root remains.
        fDirPopup.remove(0);
        fDirPopup.select(0);
        //we have changed the height of the popup
        growDirPopup();
        updateDirList();
        hiliteDirUpButton();
        validate();//growing this thing almost certainly invalidates this
    }
    
    //if item is a folder, then change directory
    //if the item is a file, then fire an ActionEvent with command DblClick
    private void openFolderOrFile() {
        // Only the first selected row is opened, even when several rows are selected.
        String item = fList.getItemString(fList.getFirstSelectedItem());
        String fullPath = getCurrentDirectory() + item;
        //include current dir since directories are always relative 
        File f = new File(fullPath);
        
        if (f.isDirectory()) {
            // A folder becomes the new deepest segment, so getCurrentDirectory now ends with it.
            fDirPopup.insert(item, 0);
            fDirPopup.select(0);
            
            //we should save history of popup, navigate back down it
            //so that widget is not so wide while changing paths and doesn't move around
            growDirPopup();
            updateDirList();
            hiliteDirUpButton();
            validate();//growing this thing almost certainly invalidates this
        }
        else {
            // Files fire the fixed command "DblClick", not fActionCommand; listeners can call
            // getSelectedObjects to get the full paths.
            processActionEvent(new ActionEvent(this, 0, "DblClick"));
        }
    }
    
    /**
     * Sets the current directory
     * @param fullPath must be WindowsStyle if on windows 
     */
    public void setCurrentDirectory(String fullPath) {
        int begin, end, len;
        
        // Splits the path into popup segments. Unix "/usr/local" gives [local, usr, /]; Windows
        // "C:\Data" gives [Data, C:, My Computer]. On other platforms no root item is added and
        // parsing starts after the first character.
        fDirPopup.removeAll();
        begin = 1;
        
        if (fPlatform == 2) {//Unix
            fDirPopup.add("/");
        }
        else if (fPlatform == 1) {//Windows
            fDirPopup.add("My Computer");
            begin = 0;
            if (fullPath.indexOf("\\\\") == 0) {//UNC
                // The end is the separator after the share name. For "\\srv\sh\dir" the first
                // search from 3 finds 5 and the next finds 8, so "\\srv\sh" becomes one segment
                // and parsing resumes at 9.
                end = fullPath.indexOf("\\", fullPath.indexOf("\\", 3) + 1);
                if (end == -1) {//"\\server\share" with no folder after the share
                    end = fullPath.length();
                }
                fDirPopup.insert(fullPath.substring(0, end), 0);//normal windows style
                begin = end + 1;//move beyond the first "\\"
            }
        }
        
        len = fullPath.length();
        for(; begin < len; begin++) {
            if (fPlatform == 1) {
                end = fullPath.indexOf("\\", begin);
            }
            else {
                end = fullPath.indexOf("/", begin);
            }
            if (end == -1) {
                // With no further separator, the rest of the string is the last segment.
                fDirPopup.insert(fullPath.substring(begin, len), 0);
                break;
            }
            fDirPopup.insert(fullPath.substring(begin, end), 0);
            // Pointing begin at the separator lets the loop increment step past it.
            begin = end;
        }
        
        fDirPopup.select(0);
        
        growDirPopup();
        updateDirList();
        hiliteDirUpButton();
        validate();//growing this thing almost certainly invalidates this
    }
    
    /**
     * Builds the current directory path from the popup items
     */
    private String getCurrentDirectory() {
        // Windows joins items from second-to-last down to 0, each ending in a backslash: [Data,
        // C:, My Computer] gives "C:\Data\", and "My Computer" alone gives "". Unix starts with
        // "/" and appends each item plus "/": [local, usr, /] gives "///usr/local/", and dropping
        // two characters leaves "/usr/local/". The root alone gives "/".
        String path;
               
        if (fPlatform == 1) {//Windows
            path = "";
            int i = fDirPopup.getItemCount() - 2;
            
            //the last item is "My Computer", which is not part of the path
            for (; i >= 0; i--) {
                String segment = fDirPopup.getItem(i); 
                if (!segment.endsWith("\\")) {
                    segment += "\\";
                }
                path += segment;
            }
        }
        else {
            path = "/";
            
            for (int i = fDirPopup.getItemCount() - 1; i >= 0; i--) {
                path += fDirPopup.getItem(i) + "/";
            }

            if (fPlatform == 2) {
                path = path.substring(2, path.length());//the root item "/" adds extra leading slashes
            }
        }
        return path;
    }
        
    /**
     * Probes each drive letter from A to Z and lists those that exist, using the folder icon from
     * the set at offset index.
     */
    private void buildWindowsVolumeList(int index) {
        char c;

        for (c = 'A'; c <= 'Z'; c++) {
            File testFile = new File(c + ":\\");
            if (testFile.exists()) {
                fList.add(-1, fNextID++, c + ":\\", fFilePic[FOLDER_PIC+index]);//the volume type is unknown, so FOLDER_PIC is just a guess
            }
        }

        // The list was cleared, so listeners are told that nothing is selected, as updateDirList
        // does.
        processItemEvent(new ItemEvent(this, 0, this,
                                       ItemEvent.DESELECTED));
    }
    
    //main navigator/initializer, have to clear list and populate from current dir
    private void updateDirList() {
        // Clears the list, picks the icon set offset, then fills the rows from the current path;
        // every path ends by firing a DESELECTED item event.
        int    index = 0;
        fList.removeAll();
        
        //appearance 0 uses the first icon set, the others use the second one
        if (fWhichAppearance != 0) {
            index = PIC_COUNT;
        }

        String fullPath = getCurrentDirectory();

        //on Windows the empty path shows the list of volumes
        if (fPlatform == 1 && fullPath.equals("")) {
            buildWindowsVolumeList(index);
            return;
        }

        File currentDirectory = new File(fullPath);
        QSortAlgorithm q = new QSortAlgorithm();
        // list() returns null when the path is not a readable directory, which leads to the alert
        // below.
        String[] files = currentDirectory.list();
        Image imgOfFile;
        File testFile;
        
        if (files != null) {
            //sorted everywhere except on the Macintosh
            if (fPlatform != 0) {
                q.sort(files);
            }
            if (fWhichAppearance == 1) {//folders first
                // Two passes over the sorted names: pass 0 adds folders and pass 1 adds files.
                // Each pass checks isDirectory again, and the filter and fShowFiles apply only to
                // files.
                for (int j = 0; j < 2; j++) {//for each type of file
                    for (int i = 0; i < files.length; i++) {//go through the dir
                        testFile = new File(currentDirectory, files[i]);
                        if (j == 0 && testFile.isDirectory()) {//Folder Pass
                            fList.add(-1, fNextID++, StringUtils.xlate(files[i]), fFilePic[FOLDER_PIC + index]);
                        }
                        else if (j == 1 && fShowFiles && !testFile.isDirectory() && 
                                (fFileFilter == null || fFileFilter.accept(testFile, files[i]))) {//File Pass
                            imgOfFile = getFileIcon(files[i], index);
                            fList.add(-1, fNextID++, StringUtils.xlate(files[i]), imgOfFile);
                        }
                    }
                } 
            }
            else {//Display files alphabetically
                for (int i = 0; i < files.length; i++) {
                    testFile = new File(currentDirectory, files[i]);
                    // Appearance 2 skips names beginning with "." for folders and files alike.
                    // Folders are always listed, and files only when shown and accepted by the
                    // filter.
                    if (fWhichAppearance != 2 || !files[i].startsWith(".")) {//ignore dot files in appearance 2
                        if (testFile.isDirectory()) {
                            fList.add(-1, fNextID++, StringUtils.xlate(files[i]), fFilePic[FOLDER_PIC + index]);
                        }   
                        else if (fShowFiles && (fFileFilter == null || fFileFilter.accept(testFile, files[i]))) {
                            imgOfFile = getFileIcon(files[i], index);
                            fList.add(-1, fNextID++, StringUtils.xlate(files[i]), imgOfFile);
                        }
                    }
                }
            }
        }
        else {
            // The alert needs the list's frame; without one the error is silent. Either way, the
            // list stays empty and the event below still fires.
            Frame frame = fList.getFrame();
            String directory = "directory";
            if (frame != null) {
                if (PlatformInfo.isMacintosh()) {
                    directory = "folder";
                }
                String warning = "The " + directory + " " + fullPath + " is corrupt or nonexistent.";
                new MWAlert(frame, "Path Browser Error", warning, 1);
            }
        }
        
        processItemEvent(new ItemEvent(this, 0, this,
                                       ItemEvent.DESELECTED));
    }

    //set initial state
    private void startRoot() {
        // Resets to the platform root. Unix uses "/"; Macintosh uses the first component of the
        // working directory's canonical path, so "/Disk/work" gives "Disk"; other platforms use
        // "My Computer". If the canonical path fails, the root stays "/".
        String root;

        root = "/";
        fList.removeAll();
        
        fPlatform = PlatformInfo.getPlatform();
        
        if (fPlatform == 2) {//Unix
            root = "/";
        }
        else if(fPlatform == 0) {//Macintosh
            File f = new File(".");//the current directory
                        
            try {
                String path = f.getCanonicalPath();
                int len = path.length();
                if (fPlatform == 0) {
                    int i;
                    for (i = 1; i < len; i++) {
                        if (path.charAt(i) == '/') {
                            break;
                        }
                    }
                    root = path.substring(1, i); 
                }
                else {//Windows
                    int i; 
                    for (i = 0; i < len; i++) {
                        if (path.charAt(i) == '\\') {
                            break;
                        }
                    }
                    root = path.substring(0, i);//we want drive letter Z:
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        else {
            root = "My Computer";
        }
        
        // The popup now holds only the root, so hiliteDirUpButton disables the up button.
        fDirPopup.removeAll();
        fDirPopup.add(root);
        
        growDirPopup();
        updateDirList();
        hiliteDirUpButton();
    }

    //this changes the height of the popup
    private void growDirPopup() {
        //hack to make sure the choice is the right size
        //should use a MetaComponent
        fDirPopup.invalidate();
        fDirPopup.getParent().validate();
        fDirPopup.getParent().repaint(5);
        
    }
    /**
     * Change the MWFileView's font
     * @param f the new font
     */
    public void setFont (Font f) {
        // Only the list gets the font; the popup and button keep theirs.
        fList.setFont(f);
    }

    /**
     * @param f the fileFilter to use; null will accept all files, folders are always shown
     */
    public void setFileFilter (FilenameFilter f) {
        fFileFilter = f;
        // Changing the filter resets the view to the root, so the current location is lost.
        startRoot();
    }
    
    /**
     * Update the list display with the current directory contents
     */
    public void refresh() {
        // Reloads the current folder without changing the popup, so the up button state needs no
        // update.
        growDirPopup();
        updateDirList();
    }

    public void update(Graphics gr) {
        // Calls paint directly, skipping the default update, which would first clear the area to
        // the background color.
        paint(gr);
    }
    
    public void addNotify() {
        // The view listens for appearance changes only while displayable, and removeNotify undoes
        // this, so the registry stops calling a removed view.
        PlatformInfo.addPlatformInfoListener(this);
        super.addNotify();
    }

    public void removeNotify() {
        PlatformInfo.removePlatformInfoListener(this);
        super.removeNotify();
    }
    
    /**
     * Constructor for MWFileView
     */
    public MWFileView() {
        // Order matters: the list, popup, icons, fShowFiles and fNextID must all exist before
        // startRoot, since startRoot fills the list. fWhichAppearance is read first so that
        // startRoot picks the right icon set.
        setSize(300, 400);
        setLayout(new BorderLayout());

        fWhichAppearance = PlatformInfo.getAppearance();
        fList = new DraggyList(this, true);
        fList.setWholeItemSelect(true);
        fList.setWholeItemHilite(true);
        fList.setMultiSelection(true);
        fList.addItemListener(this);
        fList.addMouseListener(this);
        fList.addKeyListener(this);
        fList.setActionCommand("DblClick");
        add("Center", fList);
         
        MWPanel northPanel = new MWPanel();
        northPanel.setOpaque(true);
        northPanel.setLayout(new FlowLayout());
        add("North", northPanel);

        fDirPopup = new MWChoice();
        fDirPopup.addItemListener(this);
        northPanel.add(fDirPopup);
        
        ResLoader res = new ResLoader(this);
        // The first nine images form the set for appearance 0; the "win" images from offset
        // PIC_COUNT form the set for all other appearances.
        fFilePic = new Image[PIC_COUNT * 2];
        fFilePic[DISK_PIC] = res.loadImage("/com/mathworks/mwt/resources/disk.gif");
        fFilePic[FOLDER_PIC] = res.loadImage("/com/mathworks/mwt/resources/folder.gif");
        fFilePic[DOC_PIC]  = res.loadImage("/com/mathworks/mwt/resources/document.gif");
        fFilePic[M_PIC]   = res.loadImage("/com/mathworks/mwt/resources/m.gif");
        fFilePic[MAT_PIC] = res.loadImage("/com/mathworks/mwt/resources/mat.gif");
        fFilePic[MEX_PIC] = res.loadImage("/com/mathworks/mwt/resources/mex.gif");
        fFilePic[P_PIC]   = res.loadImage("/com/mathworks/mwt/resources/p.gif");
        fFilePic[MDL_PIC] = res.loadImage("/com/mathworks/mwt/resources/mdl.gif");
        fFilePic[TLC_PIC] = res.loadImage("/com/mathworks/mwt/resources/tlc.gif");
        
        fFilePic[DISK_PIC + PIC_COUNT] = res.loadImage("/com/mathworks/mwt/resources/diskwin.gif");
        fFilePic[FOLDER_PIC + PIC_COUNT] = res.loadImage("/com/mathworks/mwt/resources/folderwin.gif");
        fFilePic[DOC_PIC + PIC_COUNT] = res.loadImage("/com/mathworks/mwt/resources/documentwin.gif");
        fFilePic[M_PIC + PIC_COUNT] = res.loadImage("/com/mathworks/mwt/resources/mwin.gif");
        fFilePic[MAT_PIC + PIC_COUNT] = res.loadImage("/com/mathworks/mwt/resources/matwin.gif");
        fFilePic[MEX_PIC + PIC_COUNT] = res.loadImage("/com/mathworks/mwt/resources/mexwin.gif");
        fFilePic[P_PIC + PIC_COUNT] = res.loadImage("/com/mathworks/mwt/resources/pwin.gif");
        fFilePic[MDL_PIC + PIC_COUNT] = res.loadImage("/com/mathworks/mwt/resources/mdlwin.gif");
        fFilePic[TLC_PIC + PIC_COUNT] = res.loadImage("/com/mathworks/mwt/resources/tlcwin.gif");

        Image pic = res.loadImage("/com/mathworks/mwt/resources/dirupwin.gif");
        // Blocks until every requested image, icons included, has loaded.
        res.waitForPendingImages();
        fDirUpButton = new MWButton(pic);
        fDirUpButton.setActionCommand("DirUp");
        fDirUpButton.addActionListener(this);
        northPanel.add(fDirUpButton);

        fShowFiles = true;
        fNextID    = 1;
        startRoot();
    }
    
    public static void main (String args[]) {
        MWFileView browser;

        // Standalone demo: shows one view in a 200 by 300 frame.
        MWFrame p = new MWFrame("Fiew Viewer");
        
        p.setSize(200,300);

        browser = new MWFileView();
        p.add(browser);
        
        p.addWindowListener(new MWWindowActivater(browser));
        p.addComponentListener(new MWWindowResizer(150,120));

        p.show();
    }

}
