/*
 * Builds a two-level tree of organization nodes and their channel nodes for the device in use, and
 * marks nodes, sequences and scenes that match a text search. refreshData stamps a task time and
 * hands a DataCreateRunnable to a one-thread executor. The runnable builds the list through
 * createDataForAdapter and publishes it to allNodeList only if its stamp still equals
 * lastAddTaskTime, then posts an event. getNodeList polls isDataCreateCompleted before returning
 * that shared list. Search runs in order: searchNode marks hits, setSearchResult marks their
 * related parents or children, and filterSearchResult keeps marked nodes.
 */
package elrevex.operation.manager;

import android.support.annotation.NonNull;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.application.CustomApplication;
import elrevex.model.bean.eventbus.BaseMessageBean;
import elrevex.model.bean.mutable.MutableIntegerBean;
import elrevex.model.bean.resource.ChannelInfoBean;
import elrevex.model.bean.resource.NodeBean;
import elrevex.model.bean.resource.OrgChannelIDBean;
import elrevex.model.bean.resource.OrgInfoBean;
import elrevex.model.bean.resource.SceneInfoBean;
import elrevex.model.bean.resource.SequenceInfoBean;
import elrevex.operation.util.EventBusUtil;
import elrevex.operation.util.HanziToPinyinUtil;
import elrevex.operation.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * describe: 树数据管理
 */

public class NodeDataManager {
    /**
     * Created lazily by getInstance under the lock, so concurrent first callers get the same
     * object.
     */
    private static NodeDataManager INSTANCE;//单例
    private static final byte[] lock = new byte[0];//锁对象
    //创建数据线程队列
    private ArrayBlockingQueue<Runnable> dataCreateRunnables = new ArrayBlockingQueue<>(10);
    /**
     * One worker thread with a queue of up to ten tasks; refreshNodeList clears the queue before
     * each submit, so normally only the newest request waits behind the running build.
     */
    private ThreadPoolExecutor dataCreateExecutor = new ThreadPoolExecutor(1, 1,
            0L, TimeUnit.SECONDS, dataCreateRunnables);
    /**
     * Starts true so getNodeList does not block before any build has been requested. Each run sets
     * it false; it is set back to true only by a run whose stamp still matches lastAddTaskTime.
     */
    private static volatile boolean isDataCreateCompleted = true;//树数据创建状态
    /**
     * Stays null until the first build is published; getNodeList returns a new empty list in that
     * case.
     */
    private static volatile List<NodeBean> allNodeList;//保存树所有数据列表，包含根节点和叶节点
    private static long lastAddTaskTime;//最后一次添加线程时间
    /**
     * While true, setObjectExpand stores nothing, so expansion changes made by search are not
     * persisted.
     */
    private boolean isSearchStatus;//搜索状态，启动时为false

    /**
     * 构造方法
     */
    private NodeDataManager() {

    }

    /**
     * 获取唯一实例
     */
    public static NodeDataManager getInstance() {
        synchronized (lock) {
            if (INSTANCE == null) {
                INSTANCE = new NodeDataManager();
            }
        }
        return INSTANCE;
    }

    /**
     * 创建树数据
     */
    public void refreshData() {
        // The stamp is stored before queueing so the runnable can later tell whether a newer
        // refresh replaced it.
        lastAddTaskTime = System.currentTimeMillis();
        refreshNodeList(lastAddTaskTime);
    }

    /**
     * 刷新列表数据
     *
     * @param taskTime 线程创建的时间戳
     */
    private void refreshNodeList(long taskTime) {
        //清空队列中尚未执行的任务，只保留最新的任务
        dataCreateRunnables.clear();
        // The runnable captures this request's stamp; a run whose stamp no longer matches
        // lastAddTaskTime discards its result.
        DataCreateRunnable runnable = new DataCreateRunnable(taskTime);
        try {
            // A rejected task is silently dropped and allNodeList keeps its previous value.
            dataCreateExecutor.execute(runnable);
        } catch (RejectedExecutionException e) {
            //线程满队列
        }
    }

    /**
     * 生成树节点列表数据（传递给TreeAdapter的数据）
     * 排列结构为：父->子->子->父->子->子->父->子->子->子。
     * 父和自己的子节点排列在一起，子通过pId指向父。
     */
    public List<NodeBean> createDataForAdapter() {
        // Ids start at 1, organizations get pId 0, and each channel gets its organization's id as
        // pId. Example: org A becomes id 1 and its channels ids 2 and 3 with pId 1; org B then
        // becomes id 4 and its channel id 5 with pId 4.
        String deviceID = DeviceManager.getInstance().getUsingDevice().getDeviceID();
        List<OrgInfoBean> orgs = DCResourceManager.getInstance().getOrgInfoList(deviceID);
        MutableIntegerBean id = new MutableIntegerBean(1);//自增序号，在方法内部直接修改
        List<NodeBean> nodeBeanList = new ArrayList<NodeBean>();
        if (!orgs.isEmpty()) {
            int node_id;
            for (OrgInfoBean org : orgs) {
                // An organization with ID 0 is skipped entirely, together with its channels, and
                // uses no id.
                if (org.getOrgID() == 0) {
                    continue;
                }
                //根节点
                node_id = id.getValue();
                addOrgNode(nodeBeanList, id, org);
                //根节点包含的子节点
                ChannelInfoBean channel;
                for (OrgChannelIDBean channelID : org.getOrgChannelIDList()) {
                    channel = DCResourceManager.getInstance().getChannelInfoBeanByChannelID(channelID.getOrgChannelID());
                    // A channel ID whose lookup returns null is skipped without using up an id, so
                    // ids stay consecutive.
                    if (channel != null)
                        addChannelNode(nodeBeanList, id, node_id, org, channel);//通道（树的叶子节点）
                }
            }
        } else {
            LogUtil.i(true, "elrevex----createDataForAdapter empty");
        }
        //创建节点之间的父子关系
        addChildrenAndParent(nodeBeanList);
        //移除空组织
        removeEmptyOrg(nodeBeanList);
        //设置节点的箭头图标
        for (NodeBean node : nodeBeanList) {
            // Links are built before empty organizations are removed because emptiness is judged
            // by the children lists. Icons are set last, on the nodes that remain.
            setNodeArrowIcon(node);
        }
        return nodeBeanList;
    }

    /**
     * describe: 添加结构树根节点（组织）
     *
     * @param nodeBeanList 用于承接创建Node列表数据的List
     * @param id           自增序号Id
     * @param org          组织/通道列表数据类
     */
    private void addOrgNode(List<NodeBean> nodeBeanList, MutableIntegerBean id, OrgInfoBean org) {
        String name = org.getOrgName();
        // Organizations with ID 1 and 2 show a name from string resources instead of their own
        // name.
        if (org.getOrgID() == 1) {
            name = CustomApplication.getInstance().getString(R.string.signal_source);
        } else if (org.getOrgID() == 2) {
            name = CustomApplication.getInstance().getString(R.string.device_type_ipc);
        }
        // Node type 0 marks an organization; it has pId 0 and no channel info.
        NodeBean node = new NodeBean(id.getValue(), 0, name, org, null, 0);
        nodeBeanList.add(node);
        id.addValue(1);
    }

    /**
     * describe: 添加结构树根节点包含的节点（通道们）
     *
     * @param nodeBeanList 用于承接创建Node列表数据的List
     * @param id           自增序号Id
     * @param pId          父组织Id
     * @param org          组织/通道列表数据类
     * @param channel      通道信息
     */
    private void addChannelNode(List<NodeBean> nodeBeanList, MutableIntegerBean id, int pId, OrgInfoBean org, ChannelInfoBean
                                channel) {
        // Node type 2 marks a channel; it carries both its organization and its channel info.
        NodeBean node = new NodeBean(id.getValue(), pId, channel.getChannelName(), org,
                channel, 2);
        nodeBeanList.add(node);
        id.addValue(1);
    }

    /**
     * 利用mID和pID创建父子关系
     * 节点之间的父子关系  通过mID，pID的对比 赋值给NodeBean成员
     */
    public void addChildrenAndParent(List<NodeBean> nodeList) {
        // Each pair is compared once (j > i), and the link is made in whichever direction the ids
        // match, so a child may appear before or after its parent. Example: org (1, pId 0) at
        // index 0 and channel (2, pId 1) at index 1 hit the first branch. Because ids start at 1,
        // no node ever matches a root's pId of 0.
        NodeBean node;
        for (int i = 0; i < nodeList.size(); i++) {
            node = nodeList.get(i);
            for (int j = i + 1; j < nodeList.size(); j++) {
                NodeBean n = nodeList.get(j);
                if (node.getmId() == n.getpId()) {
                    node.getChildrenNodes().add(n);
                    n.setParentNode(node);
                } else if (node.getpId() == n.getmId()) {
                    node.setParentNode(n);
                    n.getChildrenNodes().add(node);
                }
            }
        }
    }

    /**
     * 移除空组织:组织下无通道
     * 要先确保创建好树形结构之后，再移除空组织节点
     *
     * @param nodeBeanList 完整节点列表数据
     */
    public void removeEmptyOrg(List<NodeBean> nodeBeanList) {
        // Nodes are collected first and removed afterwards, because removing from the list inside
        // the for-each loop would throw ConcurrentModificationException. An empty organization has
        // no children, so removing it leaves no channel pointing at a missing parent.
        List<NodeBean> nodeBeanForRemoveList = new ArrayList<>();
        for (NodeBean node : nodeBeanList) {
            if (node.getNodeType() == 0) {
                if (node.getChildrenNodes().size() == 0) {
                    //空组织，无子节点
                    nodeBeanForRemoveList.add(node);
                }
            }
        }
        nodeBeanList.removeAll(nodeBeanForRemoveList);
    }

    /**
     * 设置ListView节点的箭头图标
     */
    public void setNodeArrowIcon(NodeBean node) {
        // Only nodes with children get an arrow: down when expanded, right when collapsed.
        // Channels get -1, meaning no icon.
        if (node.getChildrenNodes().size() > 0 && node.isExpand()) {
            node.setArrowIcon(R.drawable.unfold);//箭头朝下
        } else if (node.getChildrenNodes().size() > 0 && !node.isExpand()) {
            node.setArrowIcon(R.drawable.unexpand);//箭头朝右
        } else {
            node.setArrowIcon(-1);
        }
    }

    /**
     * 只将利于TreeAdapter显示数据的Node挑出来
     * 也就是本应该显示的节点
     */
    public List<NodeBean> filterVisibleNode(List<NodeBean> nodeBeanList) {
        List<NodeBean> visibleList = new ArrayList<>();
        for (NodeBean node : nodeBeanList) {
            // Keeps roots and nodes whose parent is expanded. The icon is refreshed here because
            // expansion may have changed since the list was built.
            if (node.isRoot() || node.isParentExpand()) {
                setNodeArrowIcon(node);
                visibleList.add(node);
            }
        }
        return visibleList;
    }

    /**
     * 过滤出搜索结果节点
     *
     * @param filterList 搜索原始节点列表
     */
    public List<NodeBean> filterSearchResult(List<NodeBean> filterList) {
        List<NodeBean> nodeBeanList = new ArrayList<>();
        for (NodeBean node : filterList) {
            // Keeps direct hits plus the parents or children that setSearchResult marked as
            // connected to a hit.
            if (node.isSearchResult() || node.isConnectToSearchResult()) {
                nodeBeanList.add(node);
            }
        }
        return nodeBeanList;
    }

    /**
     * 过滤出搜索结果序列数据列表
     *
     * @param filterList 序列数据类列表
     */
    public List<SequenceInfoBean> filterSequenceSearchResult(List<SequenceInfoBean> filterList) {
        List<SequenceInfoBean> visibleList = new ArrayList<>();
        for (SequenceInfoBean sequenceInfoBean : filterList) {
            if (sequenceInfoBean.isSearchResult()) {
                visibleList.add(sequenceInfoBean);
            }
        }
        return visibleList;
    }

    /**
     * 过滤出搜索结果情景数据列表
     *
     * @param filterList 情景数据类列表
     */
    public List<SceneInfoBean> filterSceneSearchResult(List<SceneInfoBean> filterList) {
        List<SceneInfoBean> visibleList = new ArrayList<>();
        for (SceneInfoBean sceneInfoBean : filterList) {
            if (sceneInfoBean.isSearchResult()) {
                visibleList.add(sceneInfoBean);
            }
        }
        return visibleList;
    }

    /**
     * 单独记录一个组织节点是否展开状态，在下次进入时，树节点保持自己上次的形态
     */
    public void setObjectExpand(NodeBean node) {
        if (isSearchStatus) {
            return;//不保存展开状态
        }
        // Only organization nodes persist their state. The flag is copied onto the OrgInfoBean and
        // saved under the current device ID; getObjectExpandStatus later reads it back.
        if (node.getNodeType() == 0) {
            node.getOrgInfoBean().setNodeExpand(node.isExpand());
            DCResourceManager.getInstance().addSingleLastNode(node.getOrgInfoBean(), DeviceManager.getInstance().getUsingDevice().getDeviceID());
        }
    }

    /**
     * 根据节点缓存来设置树是否展开
     */
    public static void getObjectExpandStatus(List<NodeBean> nodeBeanList) {
        for (NodeBean node : nodeBeanList) {
            if (node.getNodeType() == 0) {
                // Restores each organization's expansion from the flag saved on its OrgInfoBean;
                // channel nodes are left unchanged.
                node.setExpand(node.getOrgInfoBean().isNodeExpand());
            }
        }
    }

    /**
     * describe：实现匹配组织/资源节点（通道）名的拼音，首字母，名称的搜索
     *
     * @param key 搜索关键字
     */
    public static void searchNode(String key, List<NodeBean> nodeBeanList) {
        //去除空格
        key = key.toLowerCase().replaceAll(" ", "");
        // 忽略大小写并去除空格后的名称
        String plainName;
        // Both the key and each name are lowercased with spaces removed. contains alone already
        // covers the startsWith and endsWith cases. The tests run in order (name, then initials,
        // then full pinyin), and the first hit moves to the next node. An empty key matches every
        // node because every string contains "". Flags are only ever set to true here, so the
        // caller must clear old results.
        for (NodeBean node : nodeBeanList) {
            //忽略大小写，去除空格
            plainName = node.getName().toLowerCase().replaceAll(" ", "");
            // 进行名称匹配
            if (plainName.startsWith(key) || plainName.endsWith(key) || plainName.contains(key)) {//名称匹配
                node.setSearchResult(true);
                continue;
            }
            //对拼音的全拼和简称（首字母）
            ArrayList<HanziToPinyinUtil.Token> tokens = HanziToPinyinUtil.getInstance().get(plainName);
            //对简称（首字母）的匹配
            String shouZi = getShouzimu(tokens);
            // The initials come from the tokens of the already lowercased, space-free name.
            // Example: PINYIN tokens "zhong" and "xin" give the initials "zx" and the full
            // spelling "zhongxin".
            if (shouZi.startsWith(key) || shouZi.endsWith(key) || shouZi.contains(key)) {//简称匹配
                node.setSearchResult(true);
                continue;
            }
            //拼音全拼的匹配
            String quanPin = getPinYin(tokens);
            if (quanPin.startsWith(key) || quanPin.endsWith(key) || quanPin.contains(key)) {//全拼匹配
                node.setSearchResult(true);
                continue;
            }
        }
    }

    /**
     * 序列数据类搜索
     */
    public static void searchSequence(String key, List<SequenceInfoBean> sequenceInfoList) {
        //去除空格
        key = key.toLowerCase().replaceAll(" ", "");
        // 忽略大小写并去除空格后的名称
        String plainName;
        // Uses the same three-step name, initials and full-pinyin match on sequence names, but
        // sets only the hit flag, with no parent or child links.
        for (SequenceInfoBean sequence : sequenceInfoList) {
            //忽略大小写，去除空格
            plainName = sequence.getSequenceName().toLowerCase().replaceAll(" ", "");
            // 进行名称匹配
            if (plainName.startsWith(key) || plainName.endsWith(key) || plainName.contains(key)) {//名称匹配
                sequence.setSearchResult(true);
                continue;
            }
            //对拼音的全拼和简称（首字母）
            ArrayList<HanziToPinyinUtil.Token> tokens = HanziToPinyinUtil.getInstance().get(plainName);
            //对简称（首字母）的匹配
            String shouZi = getShouzimu(tokens);
            if (shouZi.startsWith(key) || shouZi.endsWith(key) || shouZi.contains(key)) {//简称匹配
                sequence.setSearchResult(true);
                continue;
            }
            //拼音全拼的匹配
            String quanPin = getPinYin(tokens);
            if (quanPin.startsWith(key) || quanPin.endsWith(key) || quanPin.contains(key)) {//全拼匹配
                sequence.setSearchResult(true);
                continue;
            }
        }
    }

    /**
     * 情景数据类搜索
     */
    public static void searchScene(String key, List<SceneInfoBean> sceneInfoList) {
        //去除空格
        key = key.toLowerCase().replaceAll(" ", "");
        // 忽略大小写并去除空格后的名称
        String plainName;
        // Uses the same three-step matching on scene names, also setting only the scene's own hit
        // flag.
        for (SceneInfoBean scene : sceneInfoList) {
            //忽略大小写，去除空格
            plainName = scene.getSceneName().toLowerCase().replaceAll(" ", "");
            // 进行名称匹配
            if (plainName.startsWith(key) || plainName.endsWith(key) || plainName.contains(key)) {//名称匹配
                scene.setSearchResult(true);
                continue;
            }
            //对拼音的全拼和简称（首字母）
            ArrayList<HanziToPinyinUtil.Token> tokens = HanziToPinyinUtil.getInstance().get(plainName);
            //对简称（首字母）的匹配
            String shouZi = getShouzimu(tokens);
            if (shouZi.startsWith(key) || shouZi.endsWith(key) || shouZi.contains(key)) {//简称匹配
                scene.setSearchResult(true);
                continue;
            }
            //拼音全拼的匹配
            String quanPin = getPinYin(tokens);
            if (quanPin.startsWith(key) || quanPin.endsWith(key) || quanPin.contains(key)) {//全拼匹配
                scene.setSearchResult(true);
                continue;
            }
        }
    }

    //获取名称缩写
    @NonNull
    private static String getShouzimu(ArrayList<HanziToPinyinUtil.Token> tokens) {
        // A PINYIN token adds only its first letter; any other token adds its whole text, so mixed
        // names keep their letters and digits in the initials.
        StringBuilder shouzi = new StringBuilder();
        for (HanziToPinyinUtil.Token token : tokens) {
            if (token.type == HanziToPinyinUtil.Token.PINYIN) {
                shouzi.append(token.target.toLowerCase().charAt(0));
            } else {
                shouzi.append(token.target.toLowerCase());
            }
        }
        return shouzi.toString();
    }

    //获取名称全拼
    @NonNull
    private static String getPinYin(ArrayList<HanziToPinyinUtil.Token> tokens) {
        // Joins every token's lowercased text in order, giving the full spelling used by the last
        // match step.
        StringBuilder pinyin = new StringBuilder();
        for (HanziToPinyinUtil.Token token : tokens) {
            pinyin.append(token.target.toLowerCase());
        }
        return pinyin.toString();
    }

    /**
     * describe: 设置搜索节点的样式（包括搜索结果节点的下一个层级，以及指向根节点的父节点）
     *
     * @param nodeBeanList 所有树上的节点，包括组织和通道
     */
    public void setSearchResult(List<NodeBean> nodeBeanList) {
        // Must run after searchNode has set hits and addChildrenAndParent has linked the nodes. An
        // organization hit is collapsed and its channels are marked connected. A channel hit marks
        // its parent connected and expanded so the hit shows beneath it.
        for (NodeBean node : nodeBeanList) {
            if (node.isSearchResult()) {
                //如果是结果是组织，设置其树下一级
                if (node.getNodeType() == 0) {
                    node.setExpand(false);
                    //树上下一级
                    setChildrenSearchResult(node);
                } else {//如果是结果是通道，设置其指向父节点
                    if (node.isLeaf()) {
                        setParentResult(node);
                    }
                }
            }
        }
    }

    /**
     * describe: 将搜索结果组织的子节点标记为关联搜索结果
     *
     * @param node 组织节点
     */
    public void setChildrenSearchResult(NodeBean node) {
        for (NodeBean n : node.getChildrenNodes()) {
            // Marks only direct children, which in this two-level tree are all of the
            // organization's channels.
            n.setConnectToSearchResult(true);
        }
    }

    /**
     * describe: 设置搜索结果通道的父节点的样式和展开状态
     *
     * @param node 通道节点
     */
    public void setParentResult(NodeBean node) {
        NodeBean parentNode = node.getParentNode();
        // A node with no parent is skipped; no node is marked.
        if (parentNode != null) {
            parentNode.setConnectToSearchResult(true);
            parentNode.setExpand(true);
        }
    }

    /**
     * describe: 获取当前点中所有的叶子节点，单击组织时，通道为所有组织下的叶子节点
     *
     * @param node 选中的节点
     */
    public List<NodeBean> getAllChannelNodes(NodeBean node) {
        List<NodeBean> channelNodes = new ArrayList<>();
        // For an organization this returns its direct children, which are its channels; for any
        // other node it returns a list holding only that node.
        if (node.getNodeType() == 0) {
            //如果是组织节点，将其子节点全部添加进结果
            channelNodes.addAll(node.getChildrenNodes());
        } else {
            //如果是通道，只添加本节点
            channelNodes.add(node);
        }
        return channelNodes;
    }

    /**
     * describe: 返回节点的父节点（组织）
     *
     * @param node 节点
     */
    public static NodeBean getRootNode(NodeBean node) {
        // Returns the parent link set by addChildrenAndParent; for an organization this stays null
        // unless it was set elsewhere.
        return node.getParentNode();
    }

    /**
     * describe: 以node的ChannelID为基准判断是否是最后一个节点
     *
     * @param node 通道节点
     */
    public boolean isLastChannel(NodeBean node) {
        // Compares by channel ID within the parent organization's children and returns true only
        // when the match sits at the last index. Example: children with channel IDs [5, 7, 9];
        // node 9 matches at index 2 == size-1 and returns true, while node 7 returns false.
        List<NodeBean> list = getAllChannelNodes(getRootNode(node));
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getChannelInfoBean().getChannelID() == node.getChannelInfoBean().getChannelID()) {
                if (i == list.size() - 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * describe: 设置树搜索状态
     *
     * @param isSearchStatus true 置树为搜索状态
     */
    public void setIsSearchStatus(boolean isSearchStatus) {
        this.isSearchStatus = isSearchStatus;
    }

    /**
     * 获取树上所有的节点结构数据列表，数据创建中时等待完成
     */
    public List<NodeBean> getNodeList() {
        // Blocks the calling thread in 100 ms sleeps until a published build sets the flag. An
        // interrupt is printed and the wait continues.
        while (true) {
            if (!isDataCreateCompleted) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                break;
            }
        }
        return allNodeList == null ? new ArrayList<>() : allNodeList;
    }

    /**
     * describe: 创建节点线程
     */
    private class DataCreateRunnable implements Runnable {
        /**
         * The value passed in is compared against lastAddTaskTime once the build finishes.
         */
        private long addTime = -1;//任务添加时间

        public DataCreateRunnable(long addTime) {
            this.addTime = addTime;
        }

        @Override
        public void run() {
            // The flag is cleared before the build so getNodeList waits. A result whose stamp is
            // stale is discarded and no event is posted; only the newest request publishes its
            // list and posts a BaseMessageBean with code 40968.
            isDataCreateCompleted = false;
            List<NodeBean> nodeList = createDataForAdapter();
            if (addTime == lastAddTaskTime) {
                allNodeList = nodeList;
                isDataCreateCompleted = true;
                //通知主界面将构建好的数据显示到屏幕
                EventBusUtil.getInstance().post(new BaseMessageBean(40968, null));
            }
        }
    }
}
