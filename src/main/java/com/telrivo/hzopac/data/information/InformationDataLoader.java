/*
 * Serves index ranges of items of type E to a caller, pulling pages through a pluggable getter and
 * caching them in a JSON file. getDate works on a new thread under the loader's lock. On first
 * use, initDate reads the cached file into page and oldDateList, and the page holding dateStart is
 * fetched and merged in. loadDate then fetches neighbouring pages until the range is covered.
 * Results reach ItemCallBack through myHandler, and changed data is written back by save2File and
 * saveFullItems. reInit clears the shared state so the next getDate starts over.
 */
package com.telrivo.hzopac.data.information;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telrivo.hzopac.FileIO.FileIO;
import com.telrivo.hzopac.data.domain.Page;
import com.telrivo.hzopac.data.domain.Pager;
import com.telrivo.hzopac.data.information.informationdatagater.InformationDataGaterFace;
import com.telrivo.hzopac.data.type.Domain2JSON;
import com.telrivo.hzopac.data.type.JSON2Domain;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationDataLoader<E extends Comparable<E>> {
	/**
	 * Describes the window held in allDateList: overall item number i sits at allDateList index i
	 * minus the start number, and the total count caps forward loading.
	 */
	private Page page;
	/**
	 * Held sorted by the natural order of E and de-duplicated by dateCompare; it is null until the
	 * first merge or cache fallback.
	 */
	private List<E> allDateList = null;
	/**
	 * Items read from the cache file that are waiting for toMerger to fold them in; set back to
	 * null once merged or once used as the fallback list.
	 */
	private List<E> oldDateList = null;
	/**
	 * Cleared when the first network fetch fails; after that only held items are served until
	 * reInit.
	 */
	private boolean canLoadByNet = true;

	/**
	 * These values are message.what codes, and each one selects a branch of myHandler.
	 */
	private static final int HANDLER_SUCCUSS = 1;
	private static final int HANDLER_ERROR = 0;
	private static final int HANDLER_FULLITEM_SUCCESS = 2;

	public interface ItemCallBack<E> {
		/**
		 * error Type 0 为新闻列表为空 ；1为新闻列表有值；2：加载失败，加载更多时；
		 */
		static final public int INIT_ERROR_NULLDATE = 0;
		static final public int INIT_ERROR_HASDATE = 1;
		static final public int LOAD_ERROR = 2;

		/**
		 * tag为结果类型id
		 * 
		 * @param Tag
		 * @param dateList
		 */
		public void item(int Tag, List<E> dateList);

		public void fullItem(int tag, List<E> items);

		public void toError(int Tag, int errorType);
	}

	private ItemCallBack<E> callback;

	/**
	 * Created with the no-arg Handler constructor, so it binds to the Looper of the thread that
	 * constructs the loader, and callbacks run there. The success and full-item branches call
	 * callback without a null check, so a callback must be set before getDate.
	 */
	private final Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_SUCCUSS:
				callback.item(msg.arg1, (List<E>) msg.obj);
				break;
			case HANDLER_ERROR:
				if (callback != null) {
					callback.toError(msg.arg1, msg.arg2);
				}
				break;
			case HANDLER_FULLITEM_SUCCESS:
				callback.fullItem(msg.arg1, (List<E>) msg.obj);
				break;
			default:
				break;
			}
		}
	};

	private InformationDataGaterFace<E> dateGeter;

	public InformationDataLoader(InformationDataGaterFace<E> getter) {
		dateGeter = getter;
	}

	/**
	 * Does nothing; loading state is set up lazily by getDate.
	 */
	public void init() {

	}

	/**
	 * Synchronized on the same lock as getDate's worker, so it waits for a running load to finish
	 * before clearing state.
	 */
	public synchronized void reInit() {
		this.page = null;
		this.allDateList = null;
		this.oldDateList = null;
		this.canLoadByNet = true;
	}

	/**
	 * 如果有聚合型接口的实现，则不需在独立设置了
	 * 
	 * @param getter
	 */
	public void setInformationDataImpl(InformationDataGaterFace<E> getter) {
		dateGeter = getter;
	}

	public ItemCallBack<E> getCallback() {
		return callback;
	}

	public void setCallback(ItemCallBack<E> callback) {
		this.callback = callback;
	}

	/**
	 * Returns 0 until a page has been fetched or read from cache.
	 */
	public int getDateCount() {
		if (page != null) {
			return page.getTotalCount().intValue();
		}
		return 0;
	}

	/**
	 * 获取指定范围闭区间的新闻
	 * 
	 * @param Tag
	 *            结果id
	 * @param dateStart
	 *            >=0
	 * @param dateEnd
	 *            > 0
	 * @param getFullDate
	 *            是否需要获取心闻详情
	 */
	public void getDate(int Tag, int dateStart, int dateEnd,
			boolean getFullDate) {
		// All loading runs off the calling thread, and page and the lists are guarded by a lock
		// on this loader, so overlapping getDate calls run one at a time.
		new Thread(new Runnable() {
			public void run() {
				synchronized (InformationDataLoader.this) {
				boolean needToSave = false;
				// True only on the first call after construction or reInit, since that is when
				// page is null, so page dateStart/pageSize is fetched just once. Pages count from
				// 1 (0 gives the first), so dateStart 25 with page size 10 fetches page 2, items
				// 10..19, and loadDate goes on from there.
				if (initDate()) {
					int pageNum = dateStart / dateGeter.getPageSize();// pageNumber从0数，从上面的page分页获取新闻已经处理了；
					Pager<E> newDate = dateGeter.loadDateByNet(pageNum);
					if (newDate != null) {
						page = new Page(newDate);
						toMerger(newDate.getList());
						needToSave = true;
					} else {
						// A failed first fetch falls back to the cached items. With nothing
						// cached, it reports INIT_ERROR_NULLDATE and returns without a success
						// message. Otherwise it reports INIT_ERROR_HASDATE and goes on serving the
						// cache.
						allDateList = oldDateList;
						oldDateList = null;
						canLoadByNet = false;
						if (allDateList == null || allDateList.size() == 0) {
							Message msg = myHandler.obtainMessage(
									HANDLER_ERROR,
									Tag,
									ItemCallBack.INIT_ERROR_NULLDATE,
									null);
							myHandler.sendMessage(msg);
							return;
						} else {
							Message msg = myHandler.obtainMessage(
									HANDLER_ERROR,
									Tag,
									ItemCallBack.INIT_ERROR_HASDATE,
									null);
							myHandler.sendMessage(msg);
						}
					}
				}

				// A snapshot of the window, compared after loading to decide whether the cache
				// file must be rewritten.
				int saveStart = page.getStartNumber(), saveListSize = allDateList.size();
				int toloadStart = dateStart, toloadEnd = dateEnd;
				// When the range can't be covered, it is clamped to what is held. For example,
				// with start 10 and 15 items (covering 10..24), a request for 20..30 becomes
				// 20..24.
				if (!loadDate(Tag, dateStart, dateEnd, canLoadByNet)) {
					toloadStart = Math.max(page.getStartNumber(), dateStart);
					toloadEnd = Math.min(page.getStartNumber() + allDateList.size() - 1, dateEnd);
				}
				// 结合page获取currentPage所需要的数据页面
				List<E> returnList = new ArrayList<E>();
				// If clamping leaves toloadStart above toloadEnd, the loop never runs and an empty
				// list is delivered.
				for (int i = toloadStart; i <= toloadEnd; i++) {
					returnList.add(allDateList.get(i - page.getStartNumber()));
				}
				// 抛出请求结果
				Message msg = myHandler.obtainMessage(HANDLER_SUCCUSS, Tag, 0,
						returnList);
				myHandler.sendMessage(msg);

				// 抛出详细信息结果
				List<E> fullItems = null;
				// Details are loaded only after the list message is sent, so item reaches the
				// callback before fullItem.
				if (getFullDate) {
					fullItems = getFullDate(returnList);
					msg = myHandler.obtainMessage(HANDLER_FULLITEM_SUCCESS, Tag, 0, fullItems);
					myHandler.sendMessage(msg);
				}
				// Any move or growth of the window means the cached file is out of date.
				if (saveStart != page.getStartNumber()
						|| saveListSize != allDateList.size()) {
					needToSave = true;
				}
				if (needToSave) {
					save2File();
				}
				// Details are saved only when some were found; getFullDate returns null on a JSON
				// error.
				if (getFullDate) {
					if (fullItems != null && fullItems.size() != 0) {
						saveFullItems(fullItems);
					}
				}
				}
			}
		}).start();
	}

	/**
	 * 线程中调用
	 * 
	 * @param Tag
	 * @param dateStart
	 * @param dateEnd
	 * @param canLoadByNet
	 * @return 成功与否
	 */
	private boolean loadDate(int Tag, int dateStart, int dateEnd,
			boolean canLoadByNet) {
		// Returns true once the requested range lies in the window. Otherwise it fetches one
		// adjacent page, merges it, and calls itself again. It stops with false when a fetch
		// fails, after sending LOAD_ERROR, or when no further page can be fetched.
		boolean success = false;
		if (dateStart >= page.getStartNumber()) {
			// With start 10 and 20 items held, the window covers 10..29.
			if (dateEnd <= page.getStartNumber() + allDateList.size() - 1) {// 在目前的分页内可以获取
				success = true;
			} else {
				// 页数还够的话，尝试往后加载页面
				int listEnd = page.getStartNumber() + allDateList.size();
				// Stops moving forward once the window already reaches the total count.
				if (canLoadByNet && page.getTotalCount() > listEnd) {
					// Pages count from 1: listEnd 20 with size 10 requests page 3, items 20..29.
					int pageNum = listEnd / dateGeter.getPageSize() + 1;// pageNumber从0数，从上面的page分页获取新闻已经处理了；
					Pager<E> newDate = dateGeter.loadDateByNet(pageNum);
					if (newDate != null) {
						int pageDiffer = newDate.getTotalCount()
								- page.getTotalCount();
						// If the total grew since the window was built, the start is shifted down
						// by the growth and the fetched list is dropped. For example, total 100 to
						// 103 moves start 10 to 7.
						if (pageDiffer > 0) {
							page.setStartNumber(page.getStartNumber() - pageDiffer);
							page.setTotalCount(newDate.getTotalCount());
						} else {
							toMerger(newDate.getList());
						}	
						
						success = loadDate(Tag, dateStart, dateEnd, canLoadByNet);// 继续尝试加载资源
					} else {
						Message msg = myHandler.obtainMessage(HANDLER_ERROR,
								Tag, ItemCallBack.LOAD_ERROR, null);
						myHandler.sendMessage(msg);
					}
				}
			}
		} else {
			// 前面的页面尝试加载
			int startNum = page.getStartNumber();
			// Can only go backward when the window does not already begin at 0.
			if (canLoadByNet && startNum > 0) {
				// For example, start 20 with page size 10 gives page number 2.
				int pageNum = startNum / dateGeter.getPageSize();// pageNumber从0数，从上面的page分页获取新闻已经处理了；
				Pager<E> newDate = dateGeter.loadDateByNet(pageNum);
				if (newDate != null) {
					int pageDiffer = newDate.getTotalCount()
							- page.getTotalCount();
					if (pageDiffer <= 0) {
						// 总数未增加时才合并新加载的列表
						toMerger(newDate.getList());
					}
					// The window's start and total are replaced by the fetched page's values, even
					// when its items were not merged.
					page = new Page(newDate);
					success = loadDate(Tag, dateStart, dateEnd, canLoadByNet);// 继续尝试加载资源
				} else {
					Message msg = myHandler.obtainMessage(HANDLER_ERROR, Tag,
							ItemCallBack.LOAD_ERROR, null);
					myHandler.sendMessage(msg);
				}
			}
		}
		return success;
	}

	/**
	 * Reads each item's detail from its own cached file. Items with no file are fetched together
	 * through loadFullDateByNet and appended after the cached ones, so the order can differ from
	 * returnList. A JSONException discards everything and returns null.
	 */
	private List<E> getFullDate(List<E> returnList) {
		List<E> fullItems = new ArrayList<E>();
		String fullItemPath = FileIO.getSDpath()
				+ dateGeter.getSaveFullItemPath();
		int itemSize = returnList.size(), arraySize = 0;
		List<E> noDateItems = null;
		try {
			for (int i = 0; i < itemSize; i++) {
				E item = returnList.get(i);
				StringBuilder filesb = FileIO.readFileByString(fullItemPath
						+ dateGeter.getFullItemName(item));
				if (filesb != null) {
					fullItems.add(dateGeter.changeTo(filesb.toString()));
				} else {
					if (noDateItems == null) {
						noDateItems = new ArrayList<E>();
					}
					noDateItems.add(item);
					arraySize++;
				}
			}
			if (arraySize > 0) {
				if (noDateItems != null && noDateItems.size() != 0) {
					List<E> noDateItems2 = dateGeter.loadFullDateByNet(noDateItems);
					if (noDateItems2 != null) {
						fullItems.addAll(noDateItems2);
					}
				}
			}
			return fullItems;
		} catch (JSONException e) {
			Log.v("ReadFile", "Json2ContentItem JSONException\n" + e);
		}
		
		return null;
	}

	/**
	 * 尝试从本地获取之前抓取的新闻
	 * 
	 * @return boolean
	 */
	private boolean initDate() {
		// Returns true whenever page was null, even if the file is missing or unparsable, so
		// getDate then tries the network; false means state is already loaded.
		if (page == null) {
			String fileName = dateGeter.getSaveFilePath() + dateGeter.getFileName();
			StringBuilder sb = FileIO.readFileByString(FileIO.getSDpath()
					+ fileName);
			try {
				if (sb != null) {
					JSONObject jsonObject = new JSONObject(sb.toString());
					Pager<E> items = JSON2Domain.Json2Pager(jsonObject);
					JSONArray JsonArray = JSON2Domain.PagerJson2JSONArray(jsonObject);
					List<E> arraylist = null;
					if (JsonArray != null && JsonArray.length() > 0) {
						arraylist = new ArrayList<E>();
						for (int i = 0; i < JsonArray.length(); i++) {
							JSONObject jsonobj = JsonArray.getJSONObject(i);
							arraylist.add(dateGeter.changeTo(jsonobj.toString()));
						}
					}
					items.setList(arraylist);
					List<E> itemlist = items.getList();
					if (itemlist != null) {
						if (oldDateList == null) {
							oldDateList = new ArrayList<E>();
						}
						oldDateList.addAll(itemlist);
					}
					page = new Page();
					page.setPageCount(items.getPageCount());
					page.setPageSize(items.getPageSize());
					// The window start is restored from the saved pager's page number field.
					page.setStartNumber(items.getPageNumber());
					page.setTotalCount(items.getTotalCount());
				}
				return true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * 新闻合并到总的新闻列表中，会进行判断是否需要和之前的库文件数据合并（包括重复过滤）
	 * 
	 * @param items
	 */
	private void toMerger(List<E> items) {
		// Created before the empty-input check, so even an empty fetch leaves a non-null list for
		// later size calls.
		if (allDateList == null) {
			allDateList = new ArrayList<E>();
		}

		if (items == null || items.size() == 0) {
			return;
		}
		// 旧列表（文件中读取）含有数据
		if (oldDateList != null && oldDateList.size() != 0) {
			// 刚加载列表的最新与旧列表最新比较
			int startCompare = dateGeter.dateCompare(items.get(0), oldDateList.get(0));
			// 刚加载列表的最新与旧列表最旧比较
			int startCompareEnd = dateGeter.dateCompare(items.get(0), oldDateList.get(oldDateList.size() - 1));

			// 刚加载列表的最旧与旧列表最旧比较
			int endCompare = dateGeter.dateCompare(items.get(items.size() - 1), oldDateList.get(oldDateList.size() - 1));
			// 刚加载列表的最旧与旧列表最新比较
			int endCompareStart = dateGeter.dateCompare(items.get(items.size() - 1), oldDateList.get(0));

			boolean tomerger = false;

			// tomerger stays false only when all four pairings fail; each test checks dateCompare
			// against exactly 1 or -1. If none passes, oldDateList is kept for a later page.
			if (startCompare != 1 && endCompareStart != -1) {
				tomerger = true;
			} else {
				if ((startCompareEnd != 1 && endCompare != -1)) {
					tomerger = true;
				} else {
					if ((startCompare != 1 && endCompare != -1)) {
						tomerger = true;
					} else {
						if (startCompare != -1
								&& endCompare != 1) {
							tomerger = true;
						}
					}
				}
			}

			if (tomerger) {
				// Appends to the caller's list, so the list inside the fetched pager grows too.
				items.addAll(oldDateList);
				oldDateList = null;
			}
		}
		allDateList.addAll(items);
		// De-duplication uses dateCompare, while sorting uses the natural compareTo of E, so the
		// two orders are independent.
		allDateList = removeDup(allDateList);
		// 排序
		Collections.sort(allDateList);
	}

	/**
	 * 将新闻列表等数据存入缓存
	 */
	private void save2File() {
		// Rewrites the whole held list plus page metadata as one file; JSON and encoding errors
		// are only printed, so a failed save leaves the old file.
		String filePath = FileIO.getSDpath() + dateGeter.getSaveFilePath();
		Pager<E> pager = page.getPager();
		try {
			JSONArray jsonArray = new JSONArray();
			if (allDateList != null) {
				for (E item : allDateList) {
					jsonArray.put(dateGeter.getJSONObject(item));
				}
			}
			JSONObject jsonObject = Domain2JSON.Pager2Json(pager, jsonArray);
			if (jsonObject != null) {
				String jsonString = jsonObject.toString();
				FileIO.writeFile2path(filePath, dateGeter.getFileName(),
						new ByteArrayInputStream(jsonString.getBytes("UTF-8")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes each item to its own file only if none exists yet, so cached details are never
	 * overwritten.
	 */
	private void saveFullItems(List<E> list) {
		String fullItemPath = FileIO.getSDpath() + dateGeter.getSaveFullItemPath();
		try {
			for (E item : list) {
				JSONObject jsonObject = dateGeter.getJSONObject(item);
				if (jsonObject != null) {
					String jsonString = jsonObject.toString();
					String fileName = dateGeter.getFullItemName(item);
					if (!FileIO.pathExits(fullItemPath + fileName)) {
						FileIO.writeFile2path(fullItemPath,
								fileName,
								new ByteArrayInputStream(jsonString
										.getBytes("UTF-8")));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private List<E> removeDup(List<E> list) {
		// Items that dateCompare reports as equal count as duplicates, and TreeSet.add keeps the
		// first one seen. The result comes out in dateCompare order.
		Set<E> set = new TreeSet<E>(new Comparator<E>() {

			public int compare(E object1, E object2) {
				return dateGeter.dateCompare(object1, object2);
			}
		});

		for (E item : list) {
			set.add(item);
		}

		List<E> newlist = new ArrayList<E>();
		newlist.addAll(set);

		return newlist;
	}
}
