/*
 * Desktop and command-line tool that turns a properties file into its encrypted form using
 * SecretService and the key settings of a jf-prop.json file. With conf= and property= arguments,
 * main runs without a window and writes each result to a timestamped file. Otherwise it opens the
 * window, where two labels take dropped file paths. The button then encrypts the properties file
 * named in one label with the config named in the other, and shows the output in the text area.
 */
package com.callazo.jfprop.tool.view;

import com.callazo.jfprop.bean.AESPropConfig;
import com.callazo.jfprop.tool.service.SecretService;
import com.callazo.jfprop.util.FileUtils;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Date;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;

/**
 * 主窗体
 * 
 * 
 */
@SuppressWarnings("serial")
public class MainForm extends JFrame {
	private static MainForm mainForm;
	// 声明组件
	JLabel configLabel;
	JLabel propertyLabel;

	JTextArea jTextArea;

	JButton convertButton;

	/**
	 * 按钮监听器
	 * 
	 */
	class ButtonListener implements ActionListener {
		/**
		 * Label texts are used directly as paths, so if a file has not yet been dropped, the
		 * conversion receives the prompt text as its path.
		 */
		public void actionPerformed(ActionEvent e) {
			SecretService secretService = new SecretService();
			jTextArea.setText(secretService.readAndEncrypt(
					new AESPropConfig(configLabel.getText()), propertyLabel.getText()));
		}
	}

	/**
	 * 绑定拖拽
	 * 
	 * @param component
	 */
	public void bindDrag(final JComponent component) {
		// Accepts only file-list drops: the first dropped file's absolute path replaces the label
		// text, further files are ignored, and other kinds of drop are rejected. A component that
		// is not a label accepts the drop but nothing changes.
		new DropTarget(component, DnDConstants.ACTION_COPY_OR_MOVE,
				new DropTargetAdapter() {
					@SuppressWarnings("unchecked")
					@Override
					public void drop(DropTargetDropEvent dtde) {
						try {
							if (dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
								dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
								List<File> list = (List<File>) dtde
										.getTransferable().getTransferData(
												DataFlavor.javaFileListFlavor);
								if (list != null && list.size() > 0) {
									File first=list.get(0);
									if(component instanceof JLabel){
										JLabel jLabel=(JLabel)component;
										jLabel.setText(first.getAbsolutePath());
									}
								}

								dtde.dropComplete(true);
							} else {
								dtde.rejectDrop();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 构造方法，用于初始化此类的一个对象
	 */
	public MainForm() {
		// 1.设置默认的窗体关闭操作
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// 3.设置窗体大小
		this.setSize(500, 600);
		// 4.设置窗体可见性
		this.setVisible(true);

		this.setTitle("JF-Prop加密工具");

		// 初始化组件
		configLabel = new JLabel("请将jf-prop.json拖拽到此文字上方,并释放鼠标.");
		configLabel.setForeground(Color.RED);

		// 初始化组件
		propertyLabel = new JLabel("请将properties文件拖拽到此文字上方,并释放鼠标.");
		propertyLabel.setForeground(Color.RED);
		// 初始化组件

		convertButton = new JButton("转换为加密的属性文件");

		// 注册点击事件
		convertButton.addActionListener(new ButtonListener());

		jTextArea = new JTextArea();
		jTextArea.setAutoscrolls(true);
		jTextArea.setLineWrap(true);
		jTextArea.setWrapStyleWord(true);
		
		JScrollPane scrollPane = new JScrollPane(jTextArea);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);

		// 组件控制定义
		GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();

		// Horizontally, all four components share one column; vertically, they are stacked in
		// order with 10-pixel gaps.
		hGroup.addGroup(layout.createParallelGroup().addComponent(configLabel)
				.addComponent(propertyLabel).addComponent(convertButton).addComponent(scrollPane));

		layout.setHorizontalGroup(hGroup);

		GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
		vGroup.addGap(10);
		vGroup.addGroup(layout.createParallelGroup().addComponent(configLabel));
		vGroup.addGap(10);
		vGroup.addGroup(layout.createParallelGroup().addComponent(propertyLabel));
		vGroup.addGap(10);
		vGroup.addGroup(layout.createParallelGroup().addComponent(convertButton));
		vGroup.addGap(10);
		vGroup.addGroup(layout.createParallelGroup().addComponent(scrollPane));

		layout.setVerticalGroup(vGroup);
		
		// Drag binding comes after the labels are created because bindDrag keeps the component
		// reference for later drops.
		bindDrag(configLabel);
		bindDrag(propertyLabel);

		
	}

	public static void main(String[] args) {
		if (args != null) {
			String configPath = null;
			String propertyPath = null;
			for (String param : args) {
				// The substring offsets are the prefix lengths, 5 for conf= and 9 for property=,
				// so conf=/data/jf-prop.json gives /data/jf-prop.json. If an argument is repeated,
				// its last value wins.
				if (param.startsWith("conf=")) {
					configPath = param.substring(5, param.length());
				}
				if (param.startsWith("property=")) {
					propertyPath = param.substring(9, param.length());
				}
			}
			System.out.println("conf:" + configPath);
			System.out.println("property:" + propertyPath);

			// Both paths are needed for the command-line run; if either is missing or blank, the
			// window opens instead.
			if (!StringUtils.isBlank(configPath) && !StringUtils.isBlank(propertyPath)) {
				AESPropConfig aesPropConfig = new AESPropConfig(configPath);
				// 判断是否有多个属性文件
				if (propertyPath.indexOf(",") > -1) {
					String[] propertyPathArray = propertyPath.split(",");
					for (String propertyPathArrayItem : propertyPathArray) {
						outputAesPropertyContent(propertyPathArrayItem,
								aesPropConfig);
					}
				} else {
					outputAesPropertyContent(propertyPath, aesPropConfig);
				}
			} else {
				mainForm = new MainForm();
			}
		}

	}

	/**
	 * Encrypts one file and writes the result under the file's bare name plus a dash and a
	 * yyyyMMdd_HHmmss timestamp, so conf/db.properties gives a name starting with db.properties-.
	 * The result is also printed.
	 */
	private static void outputAesPropertyContent(String propertyPath,
			AESPropConfig aesPropConfig) {
		SecretService secretService = new SecretService();
		String dateTime = DateFormatUtils.format(new Date(), "yyyyMMdd_HHmmss");

		String result = secretService.readAndEncrypt(aesPropConfig,
				propertyPath);
		// 写入文件
		File propertyFile = new File(propertyPath);
		FileUtils.writeFile(propertyFile.getName() + "-" + dateTime,
				result);
		System.out.println("==========" + propertyFile.getName() + "==========");
		System.out.println(result);
	}
}
